package com.evlalor.camera.selfiecamera.sweet.snap.activity;

/**
 * UI-thread step that asks the photograph callback to process a frame, passing null as the frame
 * data.
 */
class ShootUiTask implements Runnable {
    final ShootCaptureListener listener;

    ShootUiTask(ShootCaptureListener shootCaptureListener) {
        this.listener = shootCaptureListener;
    }

    @Override
    public void run() {
        this.listener.callback.processFrame(null);
    }
}
