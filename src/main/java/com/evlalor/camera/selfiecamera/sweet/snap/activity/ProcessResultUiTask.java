package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Bitmap;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.events.SilentEvents;

/**
 * Places a captured bitmap into the collage's current pane, then either captures the next pane or
 * moves on to post-production.
 */
class ProcessResultUiTask implements Runnable {
    final Bitmap bitmap;
    final ProcessCaptureListener owner;

    ProcessResultUiTask(ProcessCaptureListener processCaptureListener, Bitmap bitmap) {
        this.owner = processCaptureListener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The preset's preview is logged once per collage, with its first pane.
        if (this.owner.activity.paneManager.hasNoPaneStates()) {
            SilentEvents.logEvent(this.owner.activity.paneManager.getRoot().getPreview());
        }
        this.owner.activity.paneManager.putPaneBitmap(this.owner.activity.currentPane, this.bitmap);
        this.owner.activity.panePreviewView.confirmSelection();
        // When bindPane returns false, the collage is stored with tag 1 and post-production
        // opens. Otherwise the camera captures the next pane.
        if (!this.owner.activity.bindPane(false)) {
            TransferHolder.setExtra(this.owner.activity.paneManager, 1);
            this.owner.activity.openPostProduction();
            return;
        }
        this.owner.activity.cameraLayout.resumeRendering();
    }
}
