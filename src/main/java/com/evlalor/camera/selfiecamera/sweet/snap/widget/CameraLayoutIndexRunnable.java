package com.evlalor.camera.selfiecamera.sweet.snap.widget;

class CameraLayoutIndexRunnable implements Runnable {
    final CameraLayout layout;
    final int index;

    CameraLayoutIndexRunnable(CameraLayout cameraLayout, int i) {
        this.layout = cameraLayout;
        this.index = i;
    }

    @Override
    public void run() {
        // Reports a failure for the index captured at construction.
        this.layout.notifyOperationFailed(this.index);
    }
}
