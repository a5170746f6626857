/*
 * Returning true from onTouch tells Android the event is handled, so the view's own click handling
 * and its parents never receive it.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 这个OnTouchListener不做任何事情，但是不允许Touch事件继续向下触发
 */
class RatioListTouchListener implements View.OnTouchListener {
    final RatioListFragment fragment;

    RatioListTouchListener(RatioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
