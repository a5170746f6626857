/*
 * Firebase calls onTokenRefresh when the instance ID token is issued or rotated; a non-empty new
 * token goes straight to PushClient.uploadUserInfo.
 */
package com.nordetix.rcfcmlibrary.fcm;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.nordetix.rcfcmlibrary.data.PushClient;

public class RcFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "onTokenRefresh";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token: " + refreshedToken);
        // Unlike PushClient.initialize, this skips the registered-on-server check, so every
        // refresh uploads.
        if (!TextUtils.isEmpty(refreshedToken))
            // post token to server
            PushClient.uploadUserInfo(this, refreshedToken);
    }
}
