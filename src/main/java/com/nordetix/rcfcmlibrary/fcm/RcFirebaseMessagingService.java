package com.nordetix.rcfcmlibrary.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nordetix.rcfcmlibrary.data.FcmDataManager;

import org.json.JSONObject;

public class RcFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data pairs, as one JSON object, are the payload: {"message": "<json>"}
        FcmDataManager.onMessageReceived(new JSONObject(remoteMessage.getData()).toString());
    }
}
