/*
 * Reads and writes the boolean "GalleryFirstClick", which reads as true until false is committed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

public class GalleryFirstClickPrefs {

    public static boolean isGalleryFirstClick() {
        return ApplicationPreference.getPref().getBoolean("GalleryFirstClick", true);
    }

    public static void setGalleryFirstClick(boolean galleryFirstClick) {
        ApplicationPreference.getPref().edit().putBoolean("GalleryFirstClick", galleryFirstClick).commit();
    }
}
