package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.Listeners;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView.PieceView;

/**
 * 在拼图布局内发生了拖动时回调
 * Listener for photo switch in the collage.
 */
public interface OnPhotoSwapListener {
    /**
     * Called after a drag inside the collage layout; the argument is the piece that was dragged.
     */
    void onSwap(PieceView piece);//发生了拖动时回调
}
