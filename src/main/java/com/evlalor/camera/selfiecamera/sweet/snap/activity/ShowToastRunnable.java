/*
 * UI-thread task that reports that the image could not be opened and closes the waiting dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.widget.Toast;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;

class ShowToastRunnable implements Runnable
{
    final ImagePostProductionActivity activity;

    ShowToastRunnable(ImagePostProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The application context is used, so the toast does not depend on the activity's window.
        ToastUtils.show(activity.getApplicationContext(), R.string.error_image_not_opened, Toast.LENGTH_SHORT);
        activity.dismissWaitingDialog();
    }
}
