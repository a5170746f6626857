package com.evlalor.camera.selfiecamera.sweet.snap.utils;

class ParallelTaskWorker  extends Thread{

    final ParallelTaskRunner owner;
    final Runnable task;

    ParallelTaskWorker(ParallelTaskRunner owner, Runnable task){
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        super.run();
        task.run();
        // The worker that brings the count to zero runs completionCallback and then onFinished on
        // its own thread, not the caller's. The decrement is locked so exactly one worker sees
        // zero.
        int left;
        synchronized (owner) {
            left = --owner.pendingCount;
        }
        if(left <= 0){
            if(owner.completionCallback != null)
                owner.completionCallback.onAllDone();
            if(owner.onFinished != null)
                owner.onFinished.run();
        }
    }
}
