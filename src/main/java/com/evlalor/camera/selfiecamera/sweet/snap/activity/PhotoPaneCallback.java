package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.RectF;
import android.util.Log;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.events.SilentEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback;

/**
 * Photograph callback for one collage pane: stores the processed frame and the callback settings
 * into that pane.
 */
class PhotoPaneCallback extends PhotographCallback {
    final MainActivity activity;
    private PhotoPane pane;

    public PhotoPaneCallback(MainActivity activity, PhotoPane photoPane) {
        this.activity = activity;
        this.pane = photoPane;
    }

    @Override
    public void onProcessFrame(byte[] data) {
        // Logs milliseconds elapsed since the activity's lastCountdownTime.
        Log.e("TAG", "use time is " + (System.currentTimeMillis() - this.activity.lastCountdownTime));
        // Angle, preview rect, filter and rotation are read before putPaneState, so the pane keeps
        // the settings in force for this frame.
        float angle = getAngle();
        RectF previewRect = getPreviewRect();
        BaseFilter filter = getFilter();
        int rotation = getDeviceRotation();
        if (this.activity.paneManager.hasNoPaneStates()) {
            SilentEvents.logEvent(this.activity.paneManager.getRoot().getPreview());
        }
        this.activity.paneManager.putPaneState(this.pane, filter, previewRect, angle, rotation, isMirrored(), isLomoEnabled(), data);
        this.activity.panePreviewView.confirmSelection();
        // Same rule as ProcessResultUiTask: a false result stores the collage with tag 1 and opens
        // post-production; otherwise the next pane is captured.
        if (!this.activity.bindPane(false)) {
            TransferHolder.setExtra(this.activity.paneManager, 1);
            this.activity.openPostProduction();
            return;
        }
        this.activity.cameraLayout.resumeRendering();
    }
}
