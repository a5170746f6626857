package com.nordetix.rcfcmlibrary.data;

import android.content.Context;

/**
 * Entry point of the push library: keeps the app's provider and starts the token upload.
 */
public class FcmDataManager {
    private static NotificationProvider provider;

    public static void init(Context context, NotificationProvider notificationProvider) {
        provider = notificationProvider;
        PushClient.initialize(context, null);
    }

    /**
     * Hands a received push payload to the provider, which shows its notification.
     */
    public static void onMessageReceived(String payload) {
        if (provider != null) {
            provider.onMessageReceived(payload);
        }
    }
}
