/*
 * Names three share sheet actions (changing the background, choosing a tag and sending) as
 * constants passed to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

public class ShareSheetEvents {
    private static void sendEvent(String event){
    }


    public static void logChangeBackground() {
        sendEvent("ChangeBackground");
    }

    public static void logChooseTag() {
        sendEvent("ChooseTag");
    }

    public static void logSend() {
        sendEvent("Send");
    }

}
