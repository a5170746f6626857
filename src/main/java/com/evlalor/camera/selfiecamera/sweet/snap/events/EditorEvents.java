/*
 * Names editor actions (the filter and sticker tabs, save, back, pull down and share), each as one
 * constant passed to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class EditorEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    /**
     * The tab methods log the bare tab name, Filter or Sticker, without a prefix.
     */
    public static void logFilterTab() {
        sendEvent("Filter");
    }

    public static void logStickerTab() {
        sendEvent("Sticker");
    }

    public static void logSave() {
        sendEvent("Save");
    }

    public static void logBack() {
        sendEvent("Back");
    }

    public static void logPullDown() {
        sendEvent("PullDown");
    }

    public static void logShare() {
        sendEvent("Share");
    }

}
