package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class PromotionEvents {

    private static void sendEvent(final String s) {
        SelfieApplication.getInstance();
    }

    /**
     * "x" gives "Promotion_x"; a null argument gives "Promotion_null".
     */
    public static void logPromotion(String s) {
        sendEvent("Promotion_"+s);
    }

}
