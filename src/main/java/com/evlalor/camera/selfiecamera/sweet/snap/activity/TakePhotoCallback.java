package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PaneState;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraController;

/**
 * Single-shot controller callback that packs the frame and current settings into a PaneState for
 * post-production.
 */
class TakePhotoCallback extends CameraController {
    final MainActivity activity;

    public TakePhotoCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onProcessFrame(byte[] data) {
        try {
            // Tag 2 marks a PaneState extra; the collage paths use 1.
            TransferHolder.setExtra(new PaneState(getFilter(), getZoom(), getPreviewRect(), data, getLevel(), isPreviewEmpty(), isEnabled()), 2);
            this.activity.openPostProduction();
            this.activity.reportRatio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
