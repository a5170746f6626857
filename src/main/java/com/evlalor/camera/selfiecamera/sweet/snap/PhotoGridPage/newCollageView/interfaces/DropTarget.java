/*
 * Contract for a spot in the collage where a dragged photo can land, plus a small holder that
 * pairs a piece with its rectangle. During a drag the caller asks isOnTarget with touch
 * coordinates and toggles the shadow cover and bound for feedback. When the touch is released,
 * onDrop receives the drag source.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.interfaces;

import android.graphics.RectF;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView.PieceView;

/**
 * 拼图布局上触摸目标
 * INTERFACE: Drop target for dragged photo
 */
public interface DropTarget {//拼图布局上触摸目标
    /**
     * During dragging.
     *
     * @return true if the point is on this target
     */
    boolean isOnTarget(float x, float y);//拼图上的位置是否是被一个拼图图片占领

    void showShadowCover();//拼图布局上展示被拖动的view

    void dismissShadowCover();

    void showBound();//拖动中显示边界

    void dismissBound();

    void onDrop(PieceView.DragSource dragSource);//触摸抬起

    DropView getDropView();

    void correctPhotoPosition();

    /**
     * Pairs a piece with its bounds relative to the parent. Both fields can be replaced through
     * the setters, and neither the constructor nor the setters check for null.
     */
    class DropView {
        private Piece piece;
        private RectF boundRelaParent;

        public DropView(Piece piece, RectF boundRelaParent) {
            this.piece = piece;
            this.boundRelaParent = boundRelaParent;
        }

        public Piece getPiece() {
            return piece;
        }

        public void setPiece(Piece piece) {
            this.piece = piece;
        }

        public RectF getBoundRelaParent() {
            return boundRelaParent;
        }

        public void setBoundRelaParent(RectF boundRelaParent) {
            this.boundRelaParent = boundRelaParent;
        }
    }
}
