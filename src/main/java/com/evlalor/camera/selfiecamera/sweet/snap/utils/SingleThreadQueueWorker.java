package com.evlalor.camera.selfiecamera.sweet.snap.utils;

class SingleThreadQueueWorker extends Thread {

    final SingleThreadQueue owner;

    SingleThreadQueueWorker(SingleThreadQueue singleThreadQueue){
        this.owner = singleThreadQueue;
    }

    /**
     * Keeps taking the newest job until the queue is empty; the take that finds it empty clears
     * running, so the next post starts a new worker.
     */
    @Override
    public void run() {
        super.run();
        Runnable job =  owner.takeLatest();
        while(job != null){
            job.run();
            job = owner.takeLatest();
        }
    }
}
