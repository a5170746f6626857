/*
 * Callback that receives the selected PhotoPane.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;

public interface OnPaneSelectedListener {
    void onPaneSelected(PhotoPane pane);
}
