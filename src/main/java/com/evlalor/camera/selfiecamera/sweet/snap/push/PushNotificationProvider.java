/*
 * Implements NotificationProvider. Incoming push payloads reach onMessageReceived, which pulls a
 * nested JSON string out of the "message" field and hands it to showNotification. That method
 * builds a big-picture notification; tapping it opens FilterDownloadActivity with the whole nested
 * JSON as the "push_data" extra. The other overrides supply the small icon and two identical
 * launcher PendingIntents for MainActivity, or return null.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.nordetix.rcfcmlibrary.data.g;
import com.nordetix.rcfcmlibrary.data.NotificationProvider;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.FilterDownloadActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PushFilterEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationProvider implements NotificationProvider {
    private static final Class mainActivity = MainActivity.class;

    /**
     * Lollipop and later use ic_notify_icon_push and earlier versions use ic_small_push_icon.
     * showNotification repeats this choice inline, so the two must change together.
     */
    private int getIconResId(){
        boolean isLolipopUp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return isLolipopUp ? R.drawable.ic_notify_icon_push : R.drawable.ic_small_push_icon;
    }

    @Override
    public int getNotificationIcon() {
        return getIconResId();
    }

    /**
     * Starts MainActivity as a launcher entry in a new task. b builds the same intent with request
     * code 0 and flags 0, so the system treats both results as the same PendingIntent.
     */
    @Override
    public PendingIntent a(Context context){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.setClass(context.getApplicationContext(), mainActivity);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
    }

    @Override
    public PendingIntent b(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.setClass(context.getApplicationContext(), mainActivity);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
    }

    @Override
    public Intent c(Context context) {
        return null;
    }

    @Override
    public Intent d(Context context) {
        return null;
    }

    @Override
    public g e(Context context) {
        return null;
    }

    /**
     * The payload must be a JSON object whose "message" value is itself JSON text. A parse failure
     * at either level is printed and no notification is shown, and the method returns null on
     * every path.
     */
    @Override
    public String onMessageReceived(String payload) {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            String msg = jsonObject.getString("message");
            showNotification(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The parameter is the nested JSON text, parsed again here. Optional fields come through
     * getJsonString as null when absent. "type" is read with getInt, so a missing or non-numeric
     * type throws and skips the whole notification.
     */
    private void showNotification(String json) {
        Context context = SelfieApplication.getInstance();
        try {
            JSONObject data = new JSONObject(json);
            String content = getJsonString(data, "content");
            int type = data.getInt("type");
            String title = getJsonString(data, "title");
            String downloadImage = getJsonString(data, "downloadImage");
            String zipUrl = getJsonString(data, "zipUrl");
            String resourceName = getJsonString(data, "resourceName");
            if(resourceName != null){
                PushFilterEvents.logPushFilter(resourceName);
            }
            Intent intent = new Intent(context, FilterDownloadActivity.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FilterDownloadActivity receives the raw nested JSON text, not the fields parsed
            // above.
            intent.putExtra("push_data", json);
            int notificationIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    R.drawable.ic_notify_icon_push : R.drawable.ic_small_push_icon;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Because the request code is 0 and FLAG_UPDATE_CURRENT is set, a later push
            // overwrites the extras of an earlier pending tap. FLAG_ONE_SHOT lets the intent fire
            // only once.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_small_push_icon))
                    .setSmallIcon(notificationIcon).setContentTitle(title).setContentText(content).setTicker(title).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT));
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);
            bigPictureStyle.bigPicture(FileUtils.loadImage(downloadImage));
            Notification notification = bigPictureStyle.build();
            // Sound, vibration and lights.
            notification.defaults = Notification.DEFAULT_ALL;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // With the fixed id 0, each new push replaces the notification already shown instead
            // of stacking.
            notificationManager.notify(0, notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when the tag is missing, after printing the stack trace;
     * the callers pass these nulls straight to the builder.
     */
    private String getJsonString(JSONObject json, String tag){
        String value = null;
        try {
            value = json.getString(tag);
        } catch (JSONException e){
            e.printStackTrace();
        }
        return value;
    }
}
