/*
 * Receives whole seconds left, down to 0, on the timer's handler thread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

public interface TickListener {
    public void onTick(int secondsLeft);
}
