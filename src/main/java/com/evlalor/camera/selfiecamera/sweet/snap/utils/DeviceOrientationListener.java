package com.evlalor.camera.selfiecamera.sweet.snap.utils;

/**
 * Told by RotationUtils when the device orientation (0, 90, 180 or 270) changes.
 */
public interface DeviceOrientationListener {
    void onOrientationChanged(int orientation);
}
