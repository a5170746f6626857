/*
 * Capture callback that hands the bitmap to a ProcessResultUiTask on the UI thread. It then
 * restarts the camera preview at once, without waiting for that task.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Bitmap;

import com.nordetix.filter.opengl.render.CaptureCallback;

class ProcessCaptureListener implements CaptureCallback {
    final MainActivity activity;

    ProcessCaptureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        this.activity.runOnUiThread(new ProcessResultUiTask(this, bitmap));
        this.activity.cameraLayout.restartPreview();
    }
}
