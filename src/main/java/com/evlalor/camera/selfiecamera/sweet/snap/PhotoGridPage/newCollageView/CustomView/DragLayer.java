/*
 * Passes the collage's touch events to a DragController and paints the controller's floating photo
 * over the children. The DragController's constructor registers itself here through
 * setDragController. Each override dereferences the controller, so that registration has to happen
 * before the first touch or draw.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DragController;

/**
 * Hosts the collage layout, hands its touches to the DragController and draws the dragged photo
 * above the pieces.
 */
public class DragLayer extends FrameLayout {
    private DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag has started, intercepting takes the rest of the gesture away from the child
        // views, so the controller's onTouchEvent gets every later event.
        if (dragController.isDragging()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragController.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the dragged copy lands on top of them.
        super.dispatchDraw(canvas);
        dragController.drawDragView(canvas);
    }
}
