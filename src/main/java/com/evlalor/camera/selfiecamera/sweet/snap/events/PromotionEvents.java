/*
 * Logs a promotion as Promotion_ plus its name through the private sendEvent, so Sale gives
 * Promotion_Sale.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class PromotionEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logPromotion(String promotionName) {
        sendEvent("Promotion_"+promotionName);
    }

}
