package com.evlalor.camera.selfiecamera.sweet.snap.bean;

/**
 * Called with the new zoom value when the camera zoom changes.
 */
public interface ZoomListener {
    void onZoomChanged(int zoomValue);
}
