package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

/**
 * Counterpart of ShowProgressTask; hides only when every pending operation has ended.
 */
class HideProgressTask implements Runnable {
    final MainActivity activity;

    HideProgressTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        // The count never goes below zero, so extra hides are harmless.
        if (this.activity.pendingOperations > 0) {
            this.activity.pendingOperations--;
        }
        // With two shows and one hide the count is 1 and the view stays. The second hide reaches
        // 0, which hides it and unlocks input.
        if (this.activity.pendingOperations == 0) {
            this.activity.busyOverlay.setVisibility(View.GONE);
            this.activity.inputLocked = false;
        }
    }
}
