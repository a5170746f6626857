/*
 * Names the main menu tabs (camera, album, collage, new and hot) and the filter management steps
 * from clicking and downloading to using and deleting, passing each constant to the private
 * sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class MainMenuEvents {
    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logCameraTab() {
        // ShareEvents.logCamera logs the same Camera name, so both screens yield one name.
        sendEvent("Camera");
    }

    public static void logAlbumTab() {
        sendEvent("Album");
    }

    public static void logCollageTab() {
        sendEvent("Collage");
    }

    public static void logNewTab() {
        sendEvent("New");
    }

    public static void logHotTab() {
        sendEvent("Hot");
    }

    public static void logFilterManage () {
        sendEvent("FilterManage");
    }

    public static void logManageDelete() {
        sendEvent("ManageDelete");
    }

    /**
     * The method name and the event differ here: logFilterClicked sends FilterClick.
     */
    public static void logFilterClicked() {
        sendEvent("FilterClick");
    }

    public static void logFilterDownload() {
        sendEvent("FilterDownload");
    }

    public static void logFilterUse() {
        sendEvent("FilterUse");
    }


}
