package com.evlalor.camera.selfiecamera.sweet.snap.utils;

class SingleThreadQueueWorker extends Thread {

    final SingleThreadQueue owner;

    SingleThreadQueueWorker(SingleThreadQueue singleThreadQueue){
        this.owner = singleThreadQueue;
    }

    /**
     * Keeps taking the newest job until the queue is empty, then clears running so the next post
     * starts a new worker.
     */
    @Override
    public void run() {
        super.run();
        Runnable job =  owner.takeLatest();
        while(job != null){
            owner.running = true;
            job.run();
            job = owner.takeLatest();
        }
        owner.running = false;
    }
}
