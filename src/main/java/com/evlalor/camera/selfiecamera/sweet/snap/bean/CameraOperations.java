/*
 * Camera control contract used by the camera screen. Callers take ids from getCameraIds, connect
 * one with switchCamera, then drive preview, aspect ratio, focus, flash and torch on it, take
 * pictures whose result reaches a PhotographCallback, and release it with closeCamera.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.app.Activity;
import android.hardware.Camera;

import com.evlalor.camera.selfiecamera.sweet.snap.exceptions.ConnectCameraFailedException;

/**
 * Wraps an android.hardware.Camera: opening, choosing the camera, preview, ratio, focus, flash and
 * release.
 */
public interface CameraOperations {
    int getDisplayOrientation(int cameraId);

    int calculateRotation(Activity activity, int cameraId);

    void setAspectRatio(int cameraId, float aspectRatio);

    void autoFocusWithTorch(Camera.AutoFocusCallback autoFocusCallback);

    /**
     * Failures of operations reach this listener as an int operation code rather than as
     * exceptions.
     */
    void setOnOperationFailedListener(OnCameraOperationFailedListener listener);

    int[] getCameraIds();

    /**
     * Throws when the camera with this id cannot be connected.
     */
    void switchCamera(int cameraId) throws ConnectCameraFailedException;

    void closeCamera();

    void setFlashMode(int flashLightMode);

    Camera getCamera();

    void startPreview();

    void stopPreview();

    void turnOffTorch();

    boolean isTorchSupported();

    void takePicture(com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback callback);
}
