package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event on the view it is set on.
 */
class TouchConsumeListener implements View.OnTouchListener {

    /**
     * Returning true keeps events from passing to views under this one.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
