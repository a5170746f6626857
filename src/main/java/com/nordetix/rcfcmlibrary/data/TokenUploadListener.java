package com.nordetix.rcfcmlibrary.data;

import android.content.Context;

/**
 * Uploads each token it receives to the push server.
 */
class TokenUploadListener implements TokenListener {
    final Context context;

    TokenUploadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onTokenReceived(String token) {
        PushClient.uploadUserInfo(context, token);
    }
}
