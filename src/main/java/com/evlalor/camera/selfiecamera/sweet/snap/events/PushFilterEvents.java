/*
 * Logs a pushed filter as Push_Filter_ plus its resource name through the private sendEvent, and
 * PushFilterReporter builds the identical name.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class PushFilterEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logPushFilter(String resourceName) {
        sendEvent("Push_Filter_"+resourceName);
    }

}
