package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class PushFilterEvents {

    private static void sendEvent(final String s) {
        SelfieApplication.getInstance();
    }

    /**
     * Prefixes the argument: "red" gives "Push_Filter_red", and null gives "Push_Filter_null".
     */
    public static void logPushFilter(String s) {
        sendEvent("Push_Filter_"+s);
    }

}
