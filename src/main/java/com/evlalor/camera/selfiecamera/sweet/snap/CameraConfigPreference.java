/*
 * Holds one float under "CameraConfig", defaulting to 1. The setter uses apply, so the disk write
 * happens asynchronously.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

public class CameraConfigPreference {

    public static float getCameraConfig(){
        return ApplicationPreference.getPref().getFloat("CameraConfig", 1);
    }


    public static void setCameraConfig(float cameraConfig) {
        ApplicationPreference.getPref().edit().putFloat("CameraConfig", cameraConfig).apply();
    }
}
