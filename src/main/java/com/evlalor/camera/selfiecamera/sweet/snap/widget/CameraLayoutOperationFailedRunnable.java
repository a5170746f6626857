/*
 * Holds a CameraLayout and an operation code, and when run, passes that code to the layout's
 * notifyOperationFailed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

class CameraLayoutOperationFailedRunnable implements Runnable {
    final CameraLayout layout;
    final int operation;

    CameraLayoutOperationFailedRunnable(CameraLayout cameraLayout, int operation) {
        this.layout = cameraLayout;
        this.operation = operation;
    }

    @Override
    public void run() {
        // Reports the failed operation code captured at construction.
        this.layout.notifyOperationFailed(this.operation);
    }
}
