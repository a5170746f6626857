/*
 * Timer task that slides the hint out, posts a runnable that hides it, and sets the fragment's
 * timer to null so that scheduleHintHide stops scheduling.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import java.util.TimerTask;

class HideHintTask extends TimerTask {
    final PhotoGridFragment owner;

    HideHintTask(PhotoGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.animateHint(false);
        owner.hintView.post(new HideViewRunnable(this));
        owner.timer = null;
    }
}
