/*
 * Autofocus callback held by CameraController; its onAutoFocus ignores the focus result.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.hardware.Camera;

class NoopAutoFocusCallback implements Camera.AutoFocusCallback {
    final CameraController controller;

    NoopAutoFocusCallback(CameraController controller) {
        this.controller = controller;

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }
}
