/*
 * Handler for the main activity's save results. Code 1001 returns the saved file, code 1002 shows
 * an error and closes the activity, and every message ends by dismissing the waiting dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;

import java.io.File;

class MainHandler extends Handler
{
    final MainActivity activity;

    MainHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // For 1001, msg.obj must be the saved File.
            case 1001:
                activity.returnFile((File) msg.obj);
                break;
            case 1002:
                ToastUtils.show(activity.getApplicationContext(), R.string.error_file_saved, Toast.LENGTH_SHORT);
                activity.finish();
                break;
        }
        // This runs after the switch for every message, including codes it does not handle.
        activity.dismissWaitingDialog();
    }
}
