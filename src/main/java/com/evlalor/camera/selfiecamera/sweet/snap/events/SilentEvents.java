/*
 * Forwards any caller-given event name unchanged to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

public class SilentEvents {
    private static void sendEvent(String event){
    }

    public static void logEvent(String event) {
        sendEvent(event);
    }

}
