/*
 * Names general button presses (more, edit picture, camera, save) and routes each through the
 * private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

public class ButtonEvents {
    private static void sendEvent(String event){
    }

    public static void logMore(){
        sendEvent("More");
    }

    /**
     * Forwards the caller's name unchanged, with no prefix added.
     */
    public static void logEvent(String event) {
        sendEvent(event);
    }


    public static void logEditPictureButton() {
        sendEvent("EditPictureButton");
    }

    public static void logCameraButton() {
        sendEvent("CameraButton");
    }

    public static void logSave() {
        sendEvent("Save");
    }
}
