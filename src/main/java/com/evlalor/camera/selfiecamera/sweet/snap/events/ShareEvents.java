/*
 * Names share targets with a Share_ prefix, plus a Camera action, each as a constant passed to the
 * private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class ShareEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logCamera() {
        // Camera has no Share_ prefix and matches the camera tab name in MainMenuEvents.
        sendEvent("Camera");
    }

    public static void logShareWhatsapp() {
        sendEvent("Share_Whatapp");
    }

    public static void logShareMore() {
        sendEvent("Share_More");
    }

    public static void logShareInstagram() {
        sendEvent("Share_Instagram");
    }

    public static void logShareFacebook() {
        sendEvent("Share_Facebook");
    }

    public static void logShareLiveChat () {
        sendEvent("Share_LiveChat");
    }

    public static void logShareTwitter() {
        sendEvent("Share_Twitter");
    }

}
