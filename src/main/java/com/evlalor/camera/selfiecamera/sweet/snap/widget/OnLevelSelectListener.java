/*
 * Callback that receives a selected level as an int.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

public interface OnLevelSelectListener {
    void onLevelSelected(int level);
}
