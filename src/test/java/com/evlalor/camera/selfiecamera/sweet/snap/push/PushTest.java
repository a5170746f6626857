/*
 * Covers three push paths with Robolectric. Starting the instance-ID service makes the app post
 * its user info to StoreServer and record itself as registered. A message intent with a filter
 * payload, run through RcFirebaseMessagingService, posts a notification that opens
 * FilterDownloadActivity with the payload. A Parse open broadcast starts ActivityActivity, which
 * an activity monitor observes.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.evlalor.camera.selfiecamera.sweet.snap.activity.ActivityActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.FilterDownloadActivity;
import com.nordetix.rcfcmlibrary.data.FcmDataManager;
import com.nordetix.rcfcmlibrary.data.RegistrationState;
import com.nordetix.rcfcmlibrary.fcm.RcFirebaseInstanceIDService;
import com.nordetix.rcfcmlibrary.fcm.RcFirebaseMessagingService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StoreServer;


/**
 * The token upload, the notification a push payload shows, and the Parse push's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void tokenRefreshPostsTheUserInfo() throws Exception {
        // userinfo.example points at this machine (stubs/hosts), where the stand-in server records the posts.
        StoreServer server = StoreServer.start(data.getRoot(), 80);
        try {
            Context app = RuntimeEnvironment.getApplication();
            // startCommand triggers the token refresh; the result shows up only after real time
            // passes, so the loop below sleeps rather than idling the looper.
            Robolectric.buildService(RcFirebaseInstanceIDService.class).create().startCommand(0, 1);

            // Waits up to 400 times 50 ms, about twenty seconds, until the server holds a
            // USER_INFO body and the registered flag is set.
            for (int i = 0; i < 400 && (server.getPostBodies(StoreServer.USER_INFO).isEmpty() || !RegistrationState.isRegisteredOnServer(app)); i++) {
                Thread.sleep(50);
            }
            assertTrue(RegistrationState.isRegisteredOnServer(app));
            // The first recorded body is parsed as JSON for the field checks.
            JSONObject json = new JSONObject(server.getPostBodies(StoreServer.USER_INFO).get(0));
            assertTrue(json.getString("pushtoken").length() > 0);
            assertEquals(app.getPackageName(), json.getString("packageName"));
            assertTrue(json.has("appId"));
            assertEquals(2, json.getInt("platform"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void filterPushShowsNotificationOpeningTheDownloadPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // FcmDataManager is set up with the app's PushNotificationProvider before the service
        // runs, ahead of the notification checks below.
        FcmDataManager.init(app, new PushNotificationProvider());
        JSONObject data = new JSONObject();
        data.put("type", 1);
        data.put("title", "New filter");
        data.put("content", "Try it now");
        data.put("resourceName", "Sunny");
        data.put("zipUrl", "http://api.example/filters/Sunny.zip");
        // The payload travels as a JSON string in the "message" extra of a MESSAGING_EVENT intent
        // limited to the app's package.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        message.putExtra("message", data.toString());

        // Resolving the intent shows the manifest routes MESSAGING_EVENT to
        // RcFirebaseMessagingService, which the direct buildService call below would skip.
        ResolveInfo service = app.getPackageManager().resolveService(message, 0);
        assertEquals(RcFirebaseMessagingService.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(RcFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        // The notification's PendingIntent shows which screen a tap opens and that the whole
        // payload string is passed on as push_data.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FilterDownloadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(data.toString(), open.getStringExtra("push_data"));
    }

    @Test
    public void parsePushOpensTheActivitiesPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject();
        data.put("alert", "New activities");
        Intent open = new Intent("com.parse.push.intent.OPEN");
        open.putExtra("com.parse.Data", data.toString());
        // Parse starts the page through TaskStackBuilder, whose start Robolectric does not record
        // among the started activities; an activity monitor sees it.
        Instrumentation.ActivityMonitor monitor = InstrumentationRegistry.getInstrumentation()
                .addMonitor(ActivityActivity.class.getName(), null, true);

        // The broadcast is delivered on the main looper, so idle runs the receiver before the
        // monitor is checked.
        app.sendBroadcast(open);
        shadowOf(Looper.getMainLooper()).idle();

        // The monitor was added with blocking true, so it counts the start and returns its null
        // result instead of launching the activity.
        assertEquals(1, monitor.getHits());
    }
}
