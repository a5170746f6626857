/*
 * Animation listener that acts only when the animation ends: it calls scheduleHintHide, which
 * after a slide-in queues HideHintTask to run 1000 ms later.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.animation.Animation;

class HintAnimationListener implements Animation.AnimationListener {
    final HintAnimateRunnable runnable;

    HintAnimationListener(HintAnimateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.owner.scheduleHintHide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
