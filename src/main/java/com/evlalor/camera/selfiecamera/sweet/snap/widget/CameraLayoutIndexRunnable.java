package com.evlalor.camera.selfiecamera.sweet.snap.widget;

class CameraLayoutIndexRunnable implements Runnable {
    final CameraLayout layout;
    final int index;

    CameraLayoutIndexRunnable(CameraLayout cameraLayout, int index) {
        this.layout = cameraLayout;
        this.index = index;
    }

    @Override
    public void run() {
        // Reports a failure for the index captured at construction.
        this.layout.notifyOperationFailed(this.index);
    }
}
