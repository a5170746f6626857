package com.nordetix.rcfcmlibrary.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Provider of the app's notification icon, launch intents and push payload handling.
 */
public interface NotificationProvider {
    int getNotificationIcon();

    PendingIntent a(Context context);

    PendingIntent b(Context context);

    Intent c(Context context);

    Intent d(Context context);

    g e(Context context);

    /**
     * Handles a received push payload.
     */
    String onMessageReceived(String payload);
}
