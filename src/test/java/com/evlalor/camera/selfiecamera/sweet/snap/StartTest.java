/*
 * Walks the launch path from SplashActivity. With storage and camera granted, it checks that the
 * splash initialises filters, folders and the image loader, shows the guide on the first start
 * only, and that the camera screen opens. Without them, the camera screen sends the user to
 * PermissionRequestActivity, which asks for both permissions and, after a denial, points to the
 * system app settings. Each splash test advances the main looper two seconds so the splash's
 * delayed start of the next screen has run.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.activity.GuideActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.PermissionRequestActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.SplashActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

// The guide preference outlives a test, so the first-run test goes first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutPermissionsOpensThePermissionScreen() {
        // Marks the guide as seen so the splash goes straight to MainActivity; no permission is
        // granted in this test.
        ApplicationPreference.setGuide1Completed();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        Intent camera = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), camera.getComponent().getClassName());
        // Built from the splash's intent; lacking permissions, the first activity it starts must
        // be the permission screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, camera).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), next.getComponent().getClassName());
        PermissionRequestActivity permissions = Robolectric.buildActivity(PermissionRequestActivity.class, next).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        // assertArrayEquals compares position by position, so storage read must be requested
        // before camera.
        assertArrayEquals(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, request.requestedPermissions);
    }

    @Test
    public void launcherWithPermissionsInitialisesTheAppShowsTheGuideOnceAndOpensTheCamera() {
        // Granted on the application so every activity built afterwards sees both permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        // These three checks show initialisation ran during the splash: filters loaded, the filter
        // folder created and the image loader set up.
        assertFalse(FilterManager.getFilters().isEmpty());
        assertTrue(new File(AppConfig.filterDir).isDirectory());
        assertTrue(ImageLoader.getInstance().isInited());
        // Sorted by name, this test runs first and sees the guide not yet completed, so the
        // splash's first started activity is the guide, whose pager has seven pages.
        Intent guide = shadowOf(splash).getNextStartedActivity();
        GuideActivity tips = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals(7, ((ViewPager) tips.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The camera intent is queued after the guide's; it is kept to build MainActivity at the
        // end.
        Intent camera = shadowOf(splash).getNextStartedActivity();
        // A second launch after the guide was shown must start MainActivity and nothing else.
        SplashActivity secondStart = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(secondStart).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(secondStart).getNextStartedActivity());
        // With permissions the camera screen starts no other activity and inflates its camera
        // layout; it is destroyed so it does not outlive the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, camera).setup();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertNotNull(main.get().findViewById(R.id.camera_layout));
        main.destroy();
    }

    @Test
    public void permissionScreenGoesOnWhenGrantedAndOpensSettingsAfterNeverAskAgain() {
        String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
        ActivityController<PermissionRequestActivity> controller = Robolectric.buildActivity(PermissionRequestActivity.class).setup();
        PermissionRequestActivity screen = controller.get();
        // Feeds storage granted and camera denied straight into the handler; the screen must then
        // show its no-permission message and switch the prompt to the settings wording.
        screen.onRequestPermissionsResult(100, permissions, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
        TextView prompt = (TextView) screen.findViewById(R.id.permission_prompt_text);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_permission_message).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_request_settings), prompt.getText().toString());
        // In this state the prompt opens the system details screen for the app, where permissions
        // can be changed by hand.
        prompt.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // Pausing and resuming must ask again; a new request object, checked by reference, proves
        // a fresh request was recorded.
        ShadowActivity.PermissionsRequest firstRequest = shadowOf(screen).getLastRequestedPermission();
        controller.pause().resume();
        assertNotSame(firstRequest, shadowOf(screen).getLastRequestedPermission());
        // Once both are granted the screen returns to SplashActivity so the launch starts over.
        screen.onRequestPermissionsResult(100, permissions, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
