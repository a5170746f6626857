/*
 * UI-thread task that shows the save error toast and closes the waiting dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

class SaveErrorRunnable implements Runnable
{

    final JpegSaveThread task;

    SaveErrorRunnable(JpegSaveThread task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.showSaveErrorToast();
        task.activity.dismissWaitingDialog();
    }
}
