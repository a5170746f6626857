/*
 * Sets PreviewActivity's collageOverlay to GONE when the animation this listener is attached to
 * ends, so afterwards the overlay takes no layout space and receives no touches.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the share overlay once its pop-out animation ends.
 */
class CollageHideAnimatorListener extends AnimatorListenerAdapter {
    final PreviewActivity activity;

    CollageHideAnimatorListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.collageOverlay.setVisibility(View.GONE);
    }
}
