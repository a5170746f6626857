package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;

/**
 * Callbacks from the ratio bar: a pane preset, a ratio, and a new pane interval.
 */
public interface PhotoEditListener extends PageListener {
    void onPaneRootSelected(PhotoPaneRoot root);
    void onRatioChanged(float ratio);
    void onPaneIntervalChanged();
}
