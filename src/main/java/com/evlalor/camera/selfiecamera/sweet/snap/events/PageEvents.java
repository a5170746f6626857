/*
 * Names page views and tooltips (the camera, store and preview pages plus the share and download
 * tooltips) as constants handed to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class PageEvents {
    private static void sendEvent(final String event){
        SelfieApplication.getInstance();
    }

    public static void logCameraPage() {
        sendEvent("CameraPage");
    }

    public static void logStorePage() {
        sendEvent("StorePage");
    }

    public static void logPreviewPage() {
        sendEvent("PreviewPage");
    }

    /**
     * Tooltip names end in Tooltip, just as page names end in Page.
     */
    public static void logShareTooltip() {
        sendEvent("ShareTooltip");
    }

    public static void logDownloadTooltip() {
        sendEvent("DownloadTooltip");
    }
}
