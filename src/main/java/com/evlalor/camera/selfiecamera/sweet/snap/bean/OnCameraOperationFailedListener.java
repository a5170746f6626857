package com.evlalor.camera.selfiecamera.sweet.snap.bean;

/**
 * Called with the code of a camera operation that failed.
 */
public interface OnCameraOperationFailedListener {
    void onCameraOperationFailed(int operation);
}
