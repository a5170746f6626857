/*
 * Names camera toolbar presses (flash, front or back switch, vignette, timer and settings) and
 * hands each fixed name to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

public class CameraButtonEvents {
    private static void sendEvent(String event) {
    }

    public static void logFlashButton() {
        sendEvent("FlashButton");
    }

    /**
     * One name covers switching in either direction.
     */
    public static void logSwitchButton() {
        sendEvent("BackorFrontCameraButton");
    }

    public static void logVignetteButton() {
        sendEvent("VignetteButton");
    }

    public static void logTimerButton() {
        sendEvent("TimerButton");
    }

    public static void logSettingsButton() {
        sendEvent("SettingsButton");
    }

}
