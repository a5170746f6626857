package com.evlalor.camera.selfiecamera.sweet.snap.utils;

/**
 * The device orientation that captured photos are turned back by.
 */
public class OrientationUtils {

    public static int getOrientation() {
        return RotationUtils.getOrientation();
    }
}
