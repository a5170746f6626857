/*
 * Writes promotion clicks and store visits to the Android debug log under the tag Promotion, as a
 * type-based label joined to the caller's name.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import android.util.Log;

public class PromotionLogger {

    private static void logToConsole(String promotion, String event) {
        Log.d("Promotion", promotion + "________" + event);
    }

    public static void logClick(String promotionName, int type) {
        // logClick("Sale", 0) logs Promotion_135_Filter________Sale_Click.
        logToConsole(promotionName(type), promotionName + "_Click");
    }

    public static void logToStore(String promotionName, int type) {
        logToConsole(promotionName(type), promotionName + "_ToStore");
    }

    private static String promotionName(int type) {
        // Only 0 gives the Filter label; every other type gives Save.
        return type == 0 ? "Promotion_135_Filter" : "Promotion_135_Save";
    }

}
