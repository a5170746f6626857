/*
 * Maps the back and activity-now actions to fixed event names handed to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

public class ActivityEvents {
    private static void sendEvent(String event){
    }

    public static void logBack(){
        sendEvent("Back");
    }

    public static void logActivityNow() {
        sendEvent("ActvityNow");
    }
}
