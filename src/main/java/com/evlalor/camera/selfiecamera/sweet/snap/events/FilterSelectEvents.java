/*
 * Logs a selected filter as Filter_ plus its name, then the shared filter_total name.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class FilterSelectEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logFilterSelected(String filterName) {
        // For Vivid this sends Filter_Vivid, then filter_total.
        sendEvent("Filter_"+filterName);
        sendEvent("filter_total");
    }
}
