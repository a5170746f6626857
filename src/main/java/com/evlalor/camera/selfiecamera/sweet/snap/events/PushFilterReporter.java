/*
 * Logs a pushed filter resource as Push_Filter_ plus its name, identical to
 * PushFilterEvents.logPushFilter; null gives Push_Filter_null.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class PushFilterReporter {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logPushFilter(String resourceName) {
        sendEvent("Push_Filter_"+resourceName);
    }

}
