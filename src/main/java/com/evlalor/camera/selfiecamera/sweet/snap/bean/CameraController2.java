package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.app.Activity;
import android.hardware.Camera;

import com.evlalor.camera.selfiecamera.sweet.snap.exceptions.ConnectCameraFailedException;

/**
 * Wraps an android.hardware.Camera: opening, choosing the camera, preview, zoom, focus, flash and
 * release.
 */
public interface CameraController2 {
    int getDisplayOrientation(int cameraId);

    int calculateRotation(Activity activity, int cameraId);

    void setZoom(int value, float maxZoom);

    void setAutoFocusCallback(Camera.AutoFocusCallback autoFocusCallback);

    void setZoomListener(ZoomListener zoomListener);

    int[] getZoomRange();

    void setFlashMode(int onFlashMode) throws ConnectCameraFailedException;

    void openCamera();

    void selectCamera(int mCurrentCameraId);

    Camera getCamera();

    void stopPreview();

    void release();

    void startPreview();

    boolean isFrontCamera();

    void switchCamera(com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback pictureController);
}
