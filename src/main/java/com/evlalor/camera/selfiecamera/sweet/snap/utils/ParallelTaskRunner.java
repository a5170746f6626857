/*
 * Runs its queued Runnables concurrently, one new thread each, and calls the completion hooks once
 * the shared pendingCount falls to zero. Add tasks and set onFinished before start; with no tasks,
 * start launches nothing and no hook runs.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import java.util.ArrayList;
import java.util.List;

public class ParallelTaskRunner {

    private List<Runnable> tasks = new ArrayList<>();
    int pendingCount = 0;
    CompletionCallback completionCallback;
    Runnable onFinished;

    public ParallelTaskRunner addTask(Runnable runnable){
        tasks.add(runnable);
        return this;
    }

    public ParallelTaskRunner setOnFinished(Runnable task){
        this.onFinished = task;
        return this;
    }

    public void start(){
        pendingCount = tasks.size();
        for(Runnable runnable : tasks){
            runTask(runnable);
        }
    }

    private void runTask(Runnable runnable){
        new ParallelTaskWorker(this, runnable).start();
    }
}
