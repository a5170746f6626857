/*
 * Turns presses on registered pieces into a drag-and-swap gesture for the DragLayer that feeds it
 * touches and draw calls. ACTION_DOWN records the start point and the piece under it. When a move
 * passes the system touch slop, a DragSource is created, which makes isDragging true so the layer
 * intercepts the rest of the gesture. Each move records the finger position, highlights the target
 * under it and repaints the floating copy. ACTION_UP drops the photo on the target under the
 * finger, and both UP and CANCEL reset the gesture state through endDrag.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView.DragLayer;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView.PieceView;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.interfaces.DropTarget;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ImageFitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags a photo from one piece to another inside a DragLayer. Pressing a piece and moving past
 * the touch slop starts the drag; lifting over another piece swaps the two photos.
 */
public class DragController {
    private final DragLayer dragLayer;
    /**
     * findTarget searches these in insertion order, so the first registered piece that contains a
     * point wins. Every entry must also be a View, because findTarget casts it.
     */
    private final List<DropTarget> dropTargets = new ArrayList<>();
    private final int touchSlop;
    private final Paint dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private PieceView pressedPiece;
    private PieceView.DragSource dragSource;
    private DropTarget currentTarget;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public DragController(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
        touchSlop = ViewConfiguration.get(dragLayer.getContext()).getScaledTouchSlop();
        // An alpha of 180 out of 255 makes the floating copy partly transparent.
        dragPaint.setAlpha(180);
        dragLayer.setDragController(this);
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void clearDropTargets() {
        endDrag();
        dropTargets.clear();
    }

    public boolean isDragging() {
        return dragSource != null;
    }

    /**
     * Takes the DragLayer's touches, in its coordinates.
     */
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // The cast means every target that can be hit must be a PieceView. Returning false
                // when nothing is hit stops the layer from receiving the rest of this gesture.
                pressedPiece = (PieceView) findTarget(x, y, null);
                return pressedPiece != null;
            case MotionEvent.ACTION_MOVE:
                if (dragSource == null && pressedPiece != null
                        && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragSource = new PieceView.DragSource(pressedPiece);
                    pressedPiece.showBound();
                }
                if (dragSource != null) {
                    moveDrag(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragSource != null) {
                    drop(x, y);
                }
                // Runs whether or not a drag began, so a plain tap also clears pressedPiece.
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return pressedPiece != null;
        }
    }

    private void moveDrag(float x, float y) {
        lastX = x;
        lastY = y;
        DropTarget target = findTarget(x, y, dragSource.getPieceView());
        // The covers change only when the finger moves onto a different piece or onto no piece, so
        // each piece toggles its cover once per entry and once per exit.
        if (target != currentTarget) {
            if (currentTarget != null) {
                currentTarget.dismissShadowCover();
            }
            if (target != null) {
                target.showShadowCover();
            }
            currentTarget = target;
        }
        // The floating copy is painted in the layer's dispatchDraw, so the layer itself has to
        // repaint on every move.
        dragLayer.invalidate();
    }

    private void drop(float x, float y) {
        PieceView source = dragSource.getPieceView();
        // The target is found again from the lift coordinates, which can differ from those of the
        // last move, rather than taken from currentTarget.
        DropTarget target = findTarget(x, y, source);
        if (target != null) {
            target.onDrop(dragSource);
        }
    }

    private void endDrag() {
        // The highlights are dismissed before the references are cleared, since after that the
        // pieces can no longer be reached from here.
        if (currentTarget != null) {
            currentTarget.dismissShadowCover();
        }
        if (dragSource != null) {
            dragSource.getPieceView().dismissBound();
        }
        dragSource = null;
        currentTarget = null;
        pressedPiece = null;
        dragLayer.invalidate();
    }

    /**
     * The target under (x, y) in DragLayer coordinates, other than exclude, or null.
     */
    private DropTarget findTarget(float x, float y, DropTarget exclude) {
        for (DropTarget target : dropTargets) {
            if (target == exclude) {
                continue;
            }
            View parent = (View) ((View) target).getParent();
            Rect offset = new Rect();
            // isOnTarget expects the piece's parent coordinates, so the parent's offset inside the
            // layer is subtracted. For example, with the parent at (20, 40), a touch at (120, 90)
            // becomes (100, 50).
            dragLayer.offsetDescendantRectToMyCoords(parent, offset);
            if (target.isOnTarget(x - offset.left, y - offset.top)) {
                return target;
            }
        }
        return null;
    }

    /**
     * Draws the dragged photo at half the piece's size under the finger.
     */
    public void drawDragView(Canvas canvas) {
        if (dragSource == null) {
            return;
        }
        PieceView piece = dragSource.getPieceView();
        Bitmap bitmap = piece.getImageBitmap();
        if (bitmap == null) {
            return;
        }
        // A quarter of each side on either side of the finger gives a box half the piece's size. A
        // 400×300 piece gives a 200×150 copy centred on the last move point.
        float halfW = piece.getWidth() / 4f;
        float halfH = piece.getHeight() / 4f;
        RectF bound = new RectF(lastX - halfW, lastY - halfH, lastX + halfW, lastY + halfH);
        canvas.drawBitmap(bitmap, ImageFitUtils.getFitMatrix(bitmap, bound, 0), dragPaint);
    }
}
