package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.hardware.Camera;

/**
 * Picture callback that hands the JPEG of a taken picture to the photograph callback of that shot.
 */
class JpegFrameCallback implements Camera.PictureCallback {
    final com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback pictureController;

    JpegFrameCallback(com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback pictureController) {
        this.pictureController = pictureController;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        pictureController.processFrame(data);
    }
}
