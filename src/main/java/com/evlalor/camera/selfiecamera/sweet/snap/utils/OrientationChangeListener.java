package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Rounds the sensor angle to the nearest quarter turn and hands it to RotationUtils.
 */
class OrientationChangeListener extends OrientationEventListener {

    OrientationChangeListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        RotationUtils.setOrientation(((degrees + 45) / 90 * 90) % 360);
    }
}
