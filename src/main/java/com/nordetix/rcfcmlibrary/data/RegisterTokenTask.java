package com.nordetix.rcfcmlibrary.data;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Uploads the push token with the device info, and marks the registration done when the server
 * answers.
 */
class RegisterTokenTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final String token;

    RegisterTokenTask(Context context, String token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (PushClient.postUserInfo(context, token) != null) {
            RegistrationState.setRegisteredOnServer(context, true);
        }
        return null;
    }
}
