/*
 * Background task that renders a collage image for the editor. It builds the collage from the
 * renderer in TransferHolder, applies the watermark and posts the bitmap to the editor's handler
 * as message 2000.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.CollageRenderer;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.BitmapUtils;

class SaveBitmapTask implements Runnable
{
    final ImagePostProductionActivity activity;

    SaveBitmapTask(ImagePostProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = null;

        SelfieApplication app = SelfieApplication.getInstance();

        // Only transfer index 1 is handled; any other index sends no message.
        if (TransferHolder.getIndex() == 1)
        {
            // The extra held in TransferHolder must be a CollageRenderer when the index is 1.
            bitmap = ((CollageRenderer) TransferHolder.getExtra()).renderCollage(app);

            BitmapUtils.applyWatermark(activity.getApplicationContext(), bitmap);
            // A null render sends no message, so the handler's dialog dismissal does not run for
            // it.
            if (bitmap != null)
            {
                Message msg = activity.handler.obtainMessage();
                msg.what = 2000;
                msg.obj = bitmap;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
