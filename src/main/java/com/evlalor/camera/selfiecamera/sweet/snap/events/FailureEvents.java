/*
 * Names two failures, generating and saving, as constant event names handed to the private
 * sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

public class FailureEvents {
    private static void sendEvent(String event){
    }


    public static void logGenerateFailure() {
        sendEvent("GenerateFailure");
    }

    public static void logSaveFailure() {
        sendEvent("SaveFailure");
    }

}
