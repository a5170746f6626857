/*
 * Animator listener that closes the preview activity once the slide-out animation it is attached
 * to ends.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Finishes the preview once it has slid out.
 */
class SlideOutListener extends AnimatorListenerAdapter {
    final PreviewActivity activity;

    SlideOutListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so a cancelled slide still finishes the
        // activity.
        activity.finish();
    }
}
