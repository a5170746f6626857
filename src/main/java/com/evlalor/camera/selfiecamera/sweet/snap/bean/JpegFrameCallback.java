package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.hardware.Camera;

/**
 * Picture callback that hands the JPEG of a taken picture to the photograph callback of that shot.
 */
class JpegFrameCallback implements Camera.PictureCallback {
    final com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback callback;

    JpegFrameCallback(com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        callback.processFrame(data);
    }
}
