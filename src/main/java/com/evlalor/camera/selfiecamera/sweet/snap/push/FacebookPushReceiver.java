/*
 * Parse push receiver that keeps the behaviour of ParsePushBroadcastReceiver except the activity
 * it picks when a notification is opened. onReceive only forwards to the parent, so the base class
 * still decides how pushes are shown.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.ActivityActivity;

/**
 * Push receiver whose getActivity override always returns ActivityActivity, whatever the intent.
 */
public class FacebookPushReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected Class<? extends Activity> getActivity(Context context, Intent intent) {
        return ActivityActivity.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
