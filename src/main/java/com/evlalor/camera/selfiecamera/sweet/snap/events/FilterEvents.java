/*
 * Names the filter store, favourite and switch actions, and builds a per-filter name, all passed
 * to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class FilterEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logFilterStore() {
        sendEvent("FilterStore");
    }

    /**
     * Uses a capital-F prefix, unlike the lowercase filter_ names elsewhere, so Vivid gives
     * Filter_Vivid.
     */
    public static void logFilter(String filterName) {
        sendEvent("Filter_"+filterName);
    }

    public static void logFavor() {
        sendEvent("Favor");
    }

    public static void logFilterSwitch() {
        sendEvent("FilterSwitch");
    }
}
