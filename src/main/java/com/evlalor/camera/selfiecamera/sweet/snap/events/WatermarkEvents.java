/*
 * Names watermark choices, either none or a position padded to two digits, each passed to the
 * private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class WatermarkEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logWatermarkNone() {
        sendEvent("watermark_none");
    }

    public static void logWatermark(int position) {
        // Position 7 gives watermark_07 and 15 gives watermark_15.
        sendEvent("watermark_"+String.format("%02d", position));
    }
}
