/*
 * A RelativeLayout that intercepts every touch event, so its children never receive touches and
 * taps are handled by the layout itself, such as by a click listener set on it.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NoClickView extends RelativeLayout {
    public NoClickView(Context context) {
        super(context);
    }

    public NoClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Keeps all touch events from reaching the children.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;

    }
}
