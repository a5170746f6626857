package com.evlalor.camera.selfiecamera.sweet.snap.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.evlalor.camera.selfiecamera.sweet.snap.AppInitializer;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.ImagePostProductionActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.PreviewActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.nordetix.adlibrary.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 23: the ad locations are registered, and a screen that asks for an ad goes on without one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    @After
    public void tearDown() {
        TransferHolder.clearAll();
    }

    @Test
    public void theEditorRegistersTheAdLocationsAndThePreviewGoesOnWithoutAnAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppInitializer.getInstance().init2(app);
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        TransferHolder.setExtra(null, 2);
        TransferHolder.setFirstBitmap(photo);
        TransferHolder.setSecondBitmap(photo);
        Robolectric.buildActivity(ImagePostProductionActivity.class,
                new Intent(app, ImagePostProductionActivity.class).putExtra("start_by_other_activity", true)).setup();

        assertTrue(AdInitializer.getInstance().isInitialized());
        // Every location the screens ask for: an unregistered one throws NotRegistedException.
        for (int location : new int[]{1, 3, 4, 5, 7, 8, 9}) {
            AdManager.getInstance().hasAd(location);
        }

        // Opened from the editor, the preview asks for the location 5 ad when it starts.
        Intent intent = new Intent(app, PreviewActivity.class)
                .putExtra("from", ImagePostProductionActivity.class.getName())
                .putExtra(ImagePostProductionActivity.openByThirdApp, false)
                .putExtra("photo_ratio", 400f / 300f);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && !preview.findViewById(R.id.tv_next).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AdDialog);
        }
        // The photo was saved and the page is still open.
        assertTrue(preview.findViewById(R.id.tv_next).isEnabled());
        assertFalse(preview.isFinishing());
    }
}
