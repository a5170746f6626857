package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.Listeners;

/**
 * 拼图布局变化时回调
 * Listener for changes in the collage layout.
 */
public interface CollageViewMotionListener {
    /**
     * Called when the collage layout changes.
     */
    void onLayoutChange();//拼图布局变化

    void onPieceClick();

    void onViewTouch();
}
