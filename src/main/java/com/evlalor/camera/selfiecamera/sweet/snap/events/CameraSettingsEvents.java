/*
 * Names camera settings choices (flash, vignette, delay and settings) as constant strings handed
 * to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class CameraSettingsEvents {

    /**
     * Each public method here makes exactly one sendEvent call and takes no input from the caller.
     */
    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logFlash() {
        sendEvent("Flash");
    }

    public static void logVignette() {
        sendEvent("Vignette ");
    }

    public static void logDelay() {
        sendEvent("Delay");
    }

    public static void logSettings() {
        sendEvent("Settings");
    }
}
