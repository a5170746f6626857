/*
 * Names dynamic camera effect actions with the camera_dynamic prefix, from choosing an effect or
 * none to adjusting or recovering it, and sends each through the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class DynamicCameraEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    public static void logDynamic(){
         sendEvent("camera_dynamic");
    }

    /**
     * The index is appended unpadded, so 3 gives camera_dynamic_3 and 12 gives camera_dynamic_12.
     */
    public static void logDynamicIndex(int index){
        sendEvent("camera_dynamic_"+index);
    }

    public static void logPhotoDynamic(){
        sendEvent("camera_photo_dynamic");
    }

    public static void logDynamicNone(){
        sendEvent("camera_dynamic_none");
    }

    public static void logScreenRecover(){
        sendEvent("camera_dynamic_screenrecover");
    }

    public static void logArrowRecover(){
        sendEvent("camera_dynamic_arrowrecover");
    }

    public static void logDynamicAdjust(){
        sendEvent("camera_dynamic_adjust");
    }

}
