/*
 * Background thread that counts a CountdownTimer down in one-second steps, reporting whole seconds
 * left through notifyTick.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

class CountdownThread extends Thread {

    final CountdownTimer owner;

    CountdownThread(CountdownTimer countdownTimer){
        owner = countdownTimer;
    }

    @Override
    public void run() {
        super.run();
        long nextTick = owner.durationMillis;
        if(owner.listener != null){
            owner.notifyTick((int) (nextTick /1000));
        }
        // For example, 3 s gives ticks 3, 2, 1 and 0. The loop stops early on cancel, or when a
        // newer start has replaced owner.thread.
        while(!owner.cancelled && owner.thread == this && nextTick > 0){
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            nextTick = nextTick - 1000;
            if(owner.listener != null && !owner.cancelled && owner.thread == this)
                owner.notifyTick((int) (nextTick /1000));
        }
    }
}
