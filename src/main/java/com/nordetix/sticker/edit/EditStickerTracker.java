/*
 * Passes the fixed event name "edit_sticker_store" to logEvent through one public method.
 */
package com.nordetix.sticker.edit;

import android.content.Context;

public class EditStickerTracker {
    private static void logEvent(Context context, String eventName) {
    }

    public static void logStickerStoreOpen(Context context) {
        logEvent(context, "edit_sticker_store");
    }
}
