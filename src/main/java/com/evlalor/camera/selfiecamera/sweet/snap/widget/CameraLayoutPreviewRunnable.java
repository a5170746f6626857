/*
 * When run, opens the camera preview on a CameraLayout unless the layout's stopped flag is set,
 * then tells the layout's camera-changed listener the outcome if one is set. It reads the layout's
 * fields at run time, so the layout's state at that moment decides what happens.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

class CameraLayoutPreviewRunnable implements Runnable {
    final CameraLayout layout;

    CameraLayoutPreviewRunnable(CameraLayout cameraLayout) {
        this.layout = cameraLayout;
    }

    @Override
    public void run() {
        // Does nothing once the layout is stopped.
        if (!this.layout.stopped) {
            try {
                // Any exception reports failure with the raw cameraId, while success reports
                // toFacingIndex(cameraId).
                this.layout.openCameraPreview();
                // Without a listener the preview still opens, but nobody is told.
                if (this.layout.cameraChangedListener != null) {
                    this.layout.cameraChangedListener.onCameraOpened(
                        this.layout.toFacingIndex(this.layout.cameraId));
                }
            } catch (Exception e) {
                // The exception is printed and swallowed, so it never reaches the thread running
                // this runnable.
                e.printStackTrace();
                if (this.layout.cameraChangedListener != null) {
                    this.layout.cameraChangedListener.onCameraOpenFailed(this.layout.cameraId);
                }
            }
        }
    }
}
