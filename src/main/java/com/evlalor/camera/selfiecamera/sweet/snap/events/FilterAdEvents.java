/*
 * Logs a filter's ad status as two names, one for the filter and one shared total, both ending in
 * the same suffix.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class FilterAdEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logFilterAd(String name) {
        sendEvent("filter_"+name+"_AD");
        sendEvent("filter_total_AD");
    }

    /**
     * With price "AD" this sends exactly what logFilterAd(name) sends: "filter_x_AD", then
     * "filter_total_AD".
     */
    public static void logFilterAdWithName(String name, String price) {
        // For name Pop and price Paid this sends filter_Pop_Paid, then filter_total_Paid.
        sendEvent("filter_"+name+"_"+price);
        sendEvent("filter_total_"+price);
    }

    /**
     * Follows the same two-name pattern with the suffix NoAD.
     */
    public static void logFilterNoAd(String name) {
        sendEvent("filter_"+name+"_NoAD");
        sendEvent("filter_total_NoAD");
    }
}
