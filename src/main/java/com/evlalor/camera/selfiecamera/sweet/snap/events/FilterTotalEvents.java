package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class FilterTotalEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    /**
     * The name is fixed whatever filter is passed; logFilterTotal("AD") yields the same string.
     */
    public static void logTotalAd(String filterName) {
        sendEvent("filter_total_AD");
    }

    /**
     * "NoAD" gives "filter_total_NoAD", matching the total FilterAdEvents sends.
     */
    public static void logFilterTotal(String price) {
        sendEvent("filter_total_"+price);
    }

    public static void logFilter(String filterName) {
        sendEvent("filter_"+filterName);
    }

}
