/*
 * Logs a filter touch as filter_ plus the name followed by the shared filter_total_click name, the
 * same pair FilterTapEvents sends.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class FilterTouchEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logFilterTouch(String name) {
        sendEvent("filter_"+name);
        sendEvent("filter_total_click");
    }
}
