/*
 * Shutter callback passed to takePicture; when the shutter fires, it reads the camera-voice
 * preference.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.hardware.Camera;

import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;

class ShutterSoundCallback implements Camera.ShutterCallback {
    final CameraController controller;

    ShutterSoundCallback(CameraController controller) {
        this.controller = controller;

    }

    @Override
    public void onShutter() {
        if (ApplicationPreference.isCameraVoiceEnable()) {

        }
    }
}
