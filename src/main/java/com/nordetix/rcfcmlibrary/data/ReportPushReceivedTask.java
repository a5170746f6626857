/*
 * AsyncTask that captures the details of a received push and, on a background thread, passes them
 * to PushClient.reportPushReceived.
 */
package com.nordetix.rcfcmlibrary.data;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Tells the push server that a notification was received.
 */
class ReportPushReceivedTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final String pushId;
    final int pushType;
    final String packageName;
    final int notificationId;

    ReportPushReceivedTask(Context context, String pushId, int pushType, String packageName, int notificationId) {
        // Only the application context is kept, so the task holds no Activity while it waits to
        // run.
        this.context = context.getApplicationContext();
        this.pushId = pushId;
        this.pushType = pushType;
        this.packageName = packageName;
        this.notificationId = notificationId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The result of the report is not checked, so nothing is retried or recorded when it
        // fails.
        PushClient.reportPushReceived(context, pushId, pushType, packageName, notificationId);
        return null;
    }
}
