/*
 * UI-thread step that opens post-production after the capture listener has stored the bitmap.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

class SaveCaptureUiTask implements Runnable {
    final SaveCaptureListener listener;

    SaveCaptureUiTask(SaveCaptureListener saveCaptureListener) {
        this.listener = saveCaptureListener;
    }

    @Override
    public void run() {
        this.listener.activity.openPostProduction();
    }
}
