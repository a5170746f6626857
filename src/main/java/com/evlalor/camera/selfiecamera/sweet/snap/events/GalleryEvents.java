/*
 * Names gallery and collage actions as constants and builds a collage layout name from two
 * numbers, all passed to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class GalleryEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logAllPhotos() {
        sendEvent("AllPhotos");
    }

    public static void logGalleryNext() {
        sendEvent("GalleryNext");
    }

    public static void logCollageNext() {
        sendEvent("CollageNext");
    }

    public static void logCollageFunction() {
        sendEvent("CollageFunction");
    }

    public static void logCollage(int index, int number) {
        // Each number is zero-padded to at least two digits: index 2 and number 5 give
        // Collage_02_05, while 123 stays 123.
        sendEvent("Collage_"+ String.format("%02d", index)+"_"+String.format("%02d", number));
    }
}
