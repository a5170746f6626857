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
        // The template preview is logged only when the collage has a template.
        if (this.owner.activity.collage.hasTemplate()) {
            SilentEvents.logEvent(this.owner.activity.collage.getTemplate().getPreview());
        }
        this.owner.activity.collage.setPaneBitmap(this.owner.activity.currentPane, this.bitmap);
        this.owner.activity.collageView.refresh();
        // When access$4700 returns false, the collage is stored with tag 1 and post-production
        // opens. Otherwise the camera captures the next pane.
        if (!MainActivity.access$4700(this.owner.activity, false)) {
            TransferHolder.setExtra(this.owner.activity.collage, 1);
            this.owner.activity.openPostProduction();
            return;
        }
        this.owner.activity.cameraLayout.captureNext();
    }
}
