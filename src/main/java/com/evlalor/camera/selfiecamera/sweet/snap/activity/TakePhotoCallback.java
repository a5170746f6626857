/*
 * Turns a processed frame into post-production input. The filter, angle, preview rect, rotation,
 * mirror and lomo settings are read at frame time and bundled with the data. The bundle is stored
 * with tag 2, then post-production opens and the ratio is reported.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PaneState;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback;

/**
 * Single-shot photograph callback that packs the frame and current settings into a PaneState for
 * post-production.
 */
class TakePhotoCallback extends PhotographCallback {
    final MainActivity activity;

    public TakePhotoCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onProcessFrame(byte[] data) {
        // Any exception while building the state or opening post-production is printed and
        // swallowed, so the later steps in this block are skipped.
        try {
            TransferHolder.setExtra(new PaneState(getFilter(), getAngle(), getPreviewRect(), data, getDeviceRotation(), isMirrored(), isLomoEnabled()), 2);
            this.activity.openPostProduction();
            this.activity.reportRatio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
