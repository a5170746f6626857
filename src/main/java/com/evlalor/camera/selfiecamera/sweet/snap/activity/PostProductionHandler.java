/*
 * Handler for the editor's image loading results. Code 2000 delivers the decoded bitmap, which is
 * shown and auto-saved when that preference is on. Codes 2001 and 4000 show a load error or an
 * out-of-memory toast and leave the screen. The waiting dialog is dismissed after every message.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;

class PostProductionHandler extends Handler
{
    final ImagePostProductionActivity activity;

    PostProductionHandler(ImagePostProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2000:
                // The bitmap is stored on the activity before showDecodedBitmap, which reads that
                // field.
                activity.bitmap = (Bitmap) msg.obj;
                activity.showDecodedBitmap();

                if(ApplicationPreference.isAutoSave())
                {
                    // The save runs here, on the handler's thread, before onAutoSaved is called.
                    activity.saveBitmap(activity.bitmap, activity.autoSaveFile);
                    activity.onAutoSaved();
                }
                break;
            case 2001:
                ToastUtils.show(activity.getApplicationContext(), R.string.error_load_image, Toast.LENGTH_SHORT);
                activity.onBackPressed();
                break;
            case 4000:
                ToastUtils.show(activity.getApplicationContext(), R.string.oom_error, Toast.LENGTH_SHORT);
                activity.onBackPressed();
                break;
        }
        // Runs for all codes, so the dialog closes on both success and failure.
        activity.dismissWaitingDialog();
    }
}
