/*
 * Turns touch gestures on a CameraLayout into camera actions: vertical drags step the brightness,
 * fast horizontal flings move to the previous or next filter, double taps switch the camera, and
 * confirmed single taps fire the photograph listener if one is set. onDown stores the touch-down Y
 * in the layout's lastDragY, and onScroll reads and advances that value, so a drag must begin with
 * a down event.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterEvents;

class CameraLayoutGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CameraLayout layout;

    CameraLayoutGestureListener(CameraLayout cameraLayout) {
        this.layout = cameraLayout;
    }

    @Override
    public boolean onScroll(MotionEvent begin, MotionEvent current, float deltaX, float deltaY) {
        // Only drags that move more vertically than horizontally adjust brightness.
        if (Math.abs(deltaY) <= Math.abs(deltaX)) {
            return false;
        }

        // lastDragY holds the Y position of the last brightness step. onDown sets it to the
        // touch-down Y.
        float lastY = this.layout.lastDragY;
        float currentY = current.getY();
        // The difference is positive when the finger moves up, because screen Y grows downward.
        float diff = lastY - currentY;

        if (Math.abs(diff) <= this.layout.dragThreshold) {
            return false;
        }

        // The step count is the number of whole thresholds crossed, truncated toward zero. With a
        // threshold of 30 and an upward move of 75 pixels, 75 / 30 = 2.5 gives 2 steps. lastDragY
        // then jumps to the current Y, so the leftover 15 pixels are dropped.
        this.layout.adjustBrightness((int) (diff / this.layout.dragThreshold));
        this.layout.lastDragY = currentY;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent begin, MotionEvent current, float velocityX, float velocityY) {
        BaseFilter filter;
        boolean isFiltered = true;
        // Flings with a horizontal speed of 2000 or less, in GestureDetector's pixels per second,
        // are ignored.
        if (Math.abs(velocityX) <= 2000) {
            return false;
        }

        // A rightward fling (positive velocity) goes to the previous filter and a leftward one to
        // the next. A null filter leaves the current one unchanged and returns false.
        if (velocityX > 0) {
            filter = FilterManager.previousFilter();
        } else {
            filter = FilterManager.nextFilter();
        }

        if (filter != null) {
            this.layout.applyFilter(filter);
            FilterEvents.logFilterSwitch();
        } else {
            isFiltered = false;
        }

        return isFiltered;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("dev", "action down");
            this.layout.lastDragY = event.getY();
        }

        // Returning true is what makes GestureDetector go on to report scrolls, flings and taps
        // for this gesture.
        return true;
    }

    public boolean onDoubleTap(MotionEvent e) {
        Log.e("CAMERA_LAYOUT", "double click to change camera");
        this.layout.switchCamera();
        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.layout.photographListener != null) {
            this.layout.photographListener.onAction();
        }

        return true;
    }
}
