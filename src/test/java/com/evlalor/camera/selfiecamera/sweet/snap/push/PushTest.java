package com.evlalor.camera.selfiecamera.sweet.snap.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evlalor.camera.selfiecamera.sweet.snap.activity.ActivityActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.FilterDownloadActivity;
import com.nordetix.rcfcmlibrary.data.FcmDataManager;
import com.nordetix.rcfcmlibrary.data.RegistrationState;
import com.nordetix.rcfcmlibrary.fcm.RcFirebaseInstanceIDService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 22: the token upload, the notification a push payload shows, and the Parse push's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tokenRefreshPostsTheUserInfo() throws Exception {
        // userinfo.example points at this machine (stubs/hosts); this server records the posts.
        final BlockingQueue<String> posts = new ArrayBlockingQueue<String>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/userinfo/addUserInfo.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                posts.add(readAll(exchange.getRequestBody()));
                byte[] body = "{\"status\":0}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Robolectric.buildService(RcFirebaseInstanceIDService.class).create().startCommand(0, 1);

            String post = posts.poll(20, TimeUnit.SECONDS);
            assertNotNull(post);
            JSONObject json = new JSONObject(post);
            assertTrue(json.getString("pushtoken").length() > 0);
            assertEquals(app.getPackageName(), json.getString("packageName"));
            assertTrue(json.has("appId"));
            assertEquals(2, json.getInt("platform"));
            for (int i = 0; i < 100 && !RegistrationState.isRegisteredOnServer(app); i++) {
                Thread.sleep(50);
            }
            assertTrue(RegistrationState.isRegisteredOnServer(app));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void filterPushShowsNotificationOpeningTheDownloadPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FcmDataManager.init(app, new PushNotificationProvider());
        JSONObject data = new JSONObject();
        data.put("type", 1);
        data.put("title", "New filter");
        data.put("content", "Try it now");
        data.put("resourceName", "Sunny");
        data.put("zipUrl", "http://api.example/filters/Sunny.zip");
        JSONObject payload = new JSONObject();
        payload.put("message", data.toString());

        FcmDataManager.onMessageReceived(payload.toString());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FilterDownloadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(data.toString(), open.getStringExtra("push_data"));
    }

    @Test
    public void parsePushOpensTheActivitiesPage() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(ActivityActivity.class, new FacebookPushReceiver().getActivity(app, new Intent()));
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
