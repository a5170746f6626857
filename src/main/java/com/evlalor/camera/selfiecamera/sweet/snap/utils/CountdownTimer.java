/*
 * Countdown run by a CountdownThread whose ticks are posted to a static Handler, so the listener
 * runs on that handler's thread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.os.Handler;

public class CountdownTimer {
    /**
     * Handler() binds to the Looper of the thread that first loads this class, and that thread
     * must have one.
     */
    private static Handler mainHandler = new Handler();
    volatile boolean cancelled = false;
    // The thread of the latest start; an earlier thread stops at its next tick.
    volatile CountdownThread thread;
    long durationMillis;
    TickListener listener;

    public void setDurationSeconds(int seconds){
        this.durationMillis = seconds * 1000;
    }

    public void start(){
        cancelled = false;
        thread = new CountdownThread(this);
        thread.start();
    }

    public void cancel(){
        cancelled = true;
    }

    final void notifyTick(int leftSeconds){
        if(listener != null){
            mainHandler.post(new TickRunnable(this, leftSeconds));
        }
    }

    public void setListener(TickListener listener){
        this.listener = listener;
    }
}
