package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.hardware.Camera;

/**
 * Picture callback that hands the JPEG of a taken picture to the controller of that shot.
 */
class JpegFrameCallback implements Camera.PictureCallback {
    final com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraController pictureController;

    JpegFrameCallback(com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraController pictureController) {
        this.pictureController = pictureController;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        pictureController.processFrame(data);
    }
}
