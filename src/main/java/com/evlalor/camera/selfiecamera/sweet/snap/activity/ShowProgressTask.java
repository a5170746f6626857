package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.util.Log;
import android.view.View;

/**
 * Shows the busy overlay, locks input and counts one more pending operation.
 */
class ShowProgressTask implements Runnable {
    final MainActivity activity;

    ShowProgressTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        Log.e("Tag_Main", "operation start");
        this.activity.inputLocked = true;
        this.activity.busyOverlay.setVisibility(View.VISIBLE);
        // Each show adds one; HideProgressTask must run once per show for the view to go away.
        this.activity.pendingOperations++;
    }
}
