/*
 * Posted through View.post, so it runs on the UI thread and sets the hint view to GONE.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;

class HideViewRunnable implements Runnable {
    final HideHintTask task;

    HideViewRunnable(HideHintTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.hintView.setVisibility(View.GONE);
    }
}
