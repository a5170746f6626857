/*
 * Turns a store download into an event name and passes it to logEvent.
 */
package com.nordetix.sticker.edit;

import android.content.Context;

public class EditBackgroundTracker {
    private static void logEvent(Context context, String eventName) {
    }

    private static void logBackgroundDownload(Context context, int id) {
        logEvent(context, "edit_background_store_download_" + id);
    }
    private static void logStickerDownload(Context context, int id) {
        logEvent(context, "edit_sticker_store_download" + id);
    }


    public static void logDownload(Context context, int type, int id) {
        // Type 1 gives "edit_background_store_download_" plus the id. Type 0 gives
        // "edit_sticker_store_download" plus the id with no underscore, so id 5 gives
        // "edit_sticker_store_download5". Any other type logs nothing.
        if (type == 1) {
            logBackgroundDownload(context, id);
        } else if (type == 0) {
            logStickerDownload(context, id);
        }
    }
}
