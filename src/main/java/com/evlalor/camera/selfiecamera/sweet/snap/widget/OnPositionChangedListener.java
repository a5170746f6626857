/*
 * Callback that receives a new integer position.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

public interface OnPositionChangedListener {

    void onPositionChanged(int position);
}
