/*
 * Runnable that calls notifyOperationFailed(0) on its CameraLayout when run.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

class CameraLayoutResetRunnable implements Runnable {
    final CameraLayout layout;

    CameraLayoutResetRunnable(CameraLayout cameraLayout) {
        this.layout = cameraLayout;
    }

    @Override
    public void run() {
        this.layout.notifyOperationFailed(0);
    }
}
