/*
 * Writes the boolean "GalleryFirstOpen" to app preferences with a synchronous commit.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

/**
 * 首次进入画廊
 */
public class GalleryFirstOpenPrefs {

    public static void setGalleryFirstOpen(boolean firstOpen) {
        ApplicationPreference.getPref().edit().putBoolean("GalleryFirstOpen", firstOpen).commit();
    }
}
