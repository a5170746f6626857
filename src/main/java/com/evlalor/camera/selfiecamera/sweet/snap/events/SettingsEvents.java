/*
 * Names settings screen actions (filter store, auto save, save path, watermark, rating, following,
 * sharing and feedback) as constants passed to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class SettingsEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logFilterStore() {
        // Logs the same FilterStore name as FilterEvents.logFilterStore.
        sendEvent("FilterStore");
    }

    public static void logAutoSave(boolean on) {
        // The flag picks one of two names: true gives AutoSaveYes and false gives AutoSaveNo.
        sendEvent(on ? "AutoSaveYes" : "AutoSaveNo");
    }

    public static void logSavePath() {
        sendEvent("SavePath");
    }

    public static void logWaterMark() {
        sendEvent("WaterMark");
    }

    public static void logRateUs() {
        sendEvent("RateUs");
    }

    public static void logFollowUs() {
        sendEvent("FollowUs");
    }

    public static void logShareToFriends() {
        sendEvent("ShareToFriends");
    }

    public static void logFeedBack() {
        sendEvent("FeedBack");
    }
}
