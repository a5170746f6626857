/*
 * Autofocus callback that takes the picture as soon as focusing ends.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback
{
    final MainActivity activity;

    AutoFocusListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        // The shot is taken whether or not focusing succeeded.
        activity.doShot();
    }
}
