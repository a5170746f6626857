package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class FilterTotalEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    /**
     * The name is fixed whatever type is passed; logFilterTotal("AD") yields the same string.
     */
    public static void logTotalAd(String type) {
        sendEvent("filter_total_AD");
    }

    /**
     * "NoAD" gives "filter_total_NoAD", matching the total FilterAdEvents sends.
     */
    public static void logFilterTotal(String type) {
        sendEvent("filter_total_"+type);
    }

    public static void logFilter(String type) {
        sendEvent("filter_"+type);
    }

}
