/*
 * UI-thread task that passes the saved JPEG to the Instagram share step and closes the waiting
 * dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import java.io.File;

class ShareFileReadyRunnable implements Runnable
{
    final JpegSaveThread task;
    final File file;

    ShareFileReadyRunnable(JpegSaveThread task, File file)
    {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run()
    {
        task.activity.shareToInstagram(file);
        task.activity.dismissWaitingDialog();
    }
}
