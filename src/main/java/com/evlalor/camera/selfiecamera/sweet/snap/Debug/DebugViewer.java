package com.evlalor.camera.selfiecamera.sweet.snap.Debug;

import android.view.View;

/**
 * Debug hook on the download page. Release builds attach nothing.
 */
public class DebugViewer {

    public void attach(View view) {
    }
}
