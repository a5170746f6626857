/*
 * Receives each update of a ValueAnimator tied to a CameraLayout and writes the animated value to
 * the error log.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.animation.ValueAnimator;
import android.util.Log;

class CameraLayoutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraLayout layout;

    CameraLayoutAnimationListener(CameraLayout cameraLayout) {
        this.layout = cameraLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values; any other value type throws
        // ClassCastException here.
        Float progress = (Float) animation.getAnimatedValue();
        Log.e("View", "animation progress is " + progress);
    }
}
