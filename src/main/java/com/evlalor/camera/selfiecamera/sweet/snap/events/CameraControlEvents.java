/*
 * Names camera control actions (back, camera switch, grid and more) and passes each constant name
 * to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class CameraControlEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logBack() {
        sendEvent("Back");
    }

    /**
     * Logs CameraSwitch, not the BackorFrontCameraButton name that CameraButtonEvents uses.
     */
    public static void logCameraSwitch() {
        sendEvent("CameraSwitch");
    }

    public static void logGrid() {
        sendEvent("Grid");
    }

    public static void logMore() {
        sendEvent("More");
    }
}
