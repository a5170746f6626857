/*
 * Sets the editor's edited flag back to true after a delayed share.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

class ShareRestoreRunnable implements Runnable
{
    final ShareDelayedRunnable task;

    ShareRestoreRunnable(ShareDelayedRunnable task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.listener.activity.edited = true;
    }
}
