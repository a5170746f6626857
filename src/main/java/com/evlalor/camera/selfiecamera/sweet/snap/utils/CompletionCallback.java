/*
 * Invoked on a ParallelTaskRunner worker thread after its last task finishes.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

public interface CompletionCallback {
    void onAllDone();
}
