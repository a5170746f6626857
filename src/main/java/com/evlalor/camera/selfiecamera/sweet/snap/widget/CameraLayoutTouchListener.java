/*
 * Passes each touch event on the view to the CameraLayout's gesture detector, and returns the
 * detector's result as whether the event was consumed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.view.MotionEvent;
import android.view.View;

class CameraLayoutTouchListener implements View.OnTouchListener {
    final CameraLayout layout;

    CameraLayoutTouchListener(CameraLayout cameraLayout) {
        this.layout = cameraLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.layout.gestureDetector.onTouchEvent(event);
    }
}
