/*
 * Runs posted jobs on one worker thread at a time and keeps only the newest pending job. For
 * example, if B and C are posted while A runs, C runs next and B is dropped.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import java.util.ArrayList;
import java.util.List;

public class SingleThreadQueue {

    private static final SingleThreadQueue INSTANCE = new SingleThreadQueue();
    List<Runnable> queue = new ArrayList<>();
    boolean running;

    public static SingleThreadQueue getInstance(){
        return INSTANCE;
    }

    private SingleThreadQueue() {
    }

    public synchronized void post(Runnable runnable){
        enqueue(runnable);
        if(!running){
            running = true;
            new SingleThreadQueueWorker(this).start();
        }
    }

    private synchronized void enqueue(Runnable runnable){
        queue.add(runnable);
    }

    /**
     * running is cleared under the same lock that post uses, so a job posted after an empty take
     * always starts a new worker.
     */
    final synchronized Runnable takeLatest(){
        if(queue.size() == 0){
            running = false;
            return null;
        }
        Runnable latest = queue.get(queue.size()-1);
        queue.clear();
        return latest;
    }
}
