/*
 * Eagerly created singleton holding a shared Android Context and a mutable status string that
 * starts as "no init".
 */
package com.evlalor.camera.selfiecamera.sweet.snap.appcontext;

import android.content.Context;

public class GlobalContext {

    private static final GlobalContext INSTANCE = new GlobalContext();
    public String status = "no init";

    public Context context;

    public static GlobalContext getInstance() {
        return INSTANCE;
    }

    private GlobalContext() {
    }

}
