/*
 * Logs an applied filter as Filter_ plus its name, then filter_total, matching
 * FilterSelectEvents.logFilterSelected exactly.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class FilterUseEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logFilterApplied(String filterName) {
        sendEvent("Filter_"+filterName);
        sendEvent("filter_total");
    }
}
