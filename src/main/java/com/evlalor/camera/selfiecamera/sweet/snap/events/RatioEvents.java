/*
 * Names the camera aspect ratio choices (1_1, 4_3 and Full) and the grid choices, each passed to
 * the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class RatioEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logRatio1x1() {
        sendEvent("1_1");
    }

    public static void logRatio4x3() {
        sendEvent("4_3");
    }

    public static void logRatioFull() {
        sendEvent("Full");
    }

    public static void logGrid(int index) {
        // Pads to two digits, so index 4 gives Grid_04 and index 10 gives Grid_10.
        sendEvent("Grid_"+String.format("%02d", index));
    }

}
