/*
 * Names actions on the photo edit screen (back, edit, delete, share and save) and hands each to
 * the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class EditEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logBack() {
        sendEvent("Back");
    }

    public static void logEdit() {
        sendEvent("Edit ");
    }

    public static void logDelete() {
        sendEvent("Delete");
    }

    public static void logShare() {
        sendEvent("Share");
    }

    /**
     * Appends the target as given, so Instagram gives Share_Instagram and null gives Share_null.
     */
    public static void logShareTo(String target) {
        sendEvent("Share_"+target);
    }

    public static void logSave() {
        sendEvent("Save");
    }

}
