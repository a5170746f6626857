/*
 * Logs a filter click twice: filter_ plus the name, then the shared filter_total_click name.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class FilterClickEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logFilterClick(String name) {
        sendEvent("filter_"+name);
        sendEvent("filter_total_click");
    }
}
