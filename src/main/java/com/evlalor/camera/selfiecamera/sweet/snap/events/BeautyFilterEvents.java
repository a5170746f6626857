/*
 * Turns each beauty-filter action on skin and face, including their adjust and recovery controls,
 * into one fixed, lowercase, underscore-joined event name and passes it to the private sendEvent.
 * No method takes arguments, so every name is constant.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class BeautyFilterEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logSkin() {
        sendEvent("filter_skin");
    }

    public static void logSkinAdjust() {
        sendEvent("filter_skin_adjust");
    }

    public static void logFace() {
        sendEvent("filter_face");
    }

    public static void logFaceAdjust() {
        sendEvent("filter_face_adjust");
    }

    public static void logScreenRecoverFilter() {
        sendEvent("filter_screenrecover");
    }

    public static void logArrowRecoverFilter() {
        sendEvent("filter_arrowrecover");
    }

}
