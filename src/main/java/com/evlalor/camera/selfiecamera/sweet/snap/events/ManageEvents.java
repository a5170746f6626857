/*
 * Names filter and dynamic management actions, both page views and dynamic picks and deletes, with
 * the manage_ prefix, each passed to the private sendEvent.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.events;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

public class ManageEvents {

    private static void sendEvent(final String event) {
        SelfieApplication.getInstance();
    }

    /**
     * Page view names end in _view, while action names end in the verb.
     */
    public static void logFilterPageView() {
        sendEvent("manage_filterpage_view");
    }

    public static void logDynamicPageView() {
        sendEvent("manage_dynamicpage_view");
    }

    public static void logDynamicPick(){
        sendEvent("manage_dynamic_pick");
    }

    public static void logDynamicDelete(){
        sendEvent("manage_dynamic_delete");
    }

}
