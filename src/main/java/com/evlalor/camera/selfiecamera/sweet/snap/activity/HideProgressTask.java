package com.evlalor.camera.selfiecamera.sweet.snap.activity;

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
        if (this.activity.pendingState > 0) {
            MainActivity mainActivity = this.activity;
            mainActivity.pendingState--;
        }
        // With two shows and one hide the count is 1 and the view stays. The second hide reaches
        // 0, which hides it (8 is View.GONE) and unlocks input.
        if (this.activity.pendingState == 0) {
            this.activity.toolbarView.setVisibility(8);
            this.activity.inputLocked = false;
        }
    }
}
