/*
 * Carries one tick to the handler thread. The listener is read when this runs, not when the tick
 * was posted.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

class TickRunnable implements Runnable {

    final CountdownTimer owner;
    final int secondsLeft;

    TickRunnable(CountdownTimer ownerTimer, int leftSeconds){
        this.owner = ownerTimer;
        this.secondsLeft = leftSeconds;
    }

    @Override
    public void run() {
        owner.listener.onTick(secondsLeft);
    }
}
