/*
 * Writes the boolean "StoreFirstOpen" to app preferences with a synchronous commit.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

/**
 * 首次进入商店
 */
public class StoreFirstOpenPrefs {

    public static void setStoreFirstOpen(boolean firstOpen) {
        ApplicationPreference.getPref().edit().putBoolean("StoreFirstOpen", firstOpen).commit();
    }
}
