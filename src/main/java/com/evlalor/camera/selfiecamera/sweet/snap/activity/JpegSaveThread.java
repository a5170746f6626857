/*
 * Background thread that renders the image as a JPEG for sharing. It writes to a new timestamped
 * file, then hands that file to the activity's share step on the UI thread. On failure it posts an
 * error toast instead.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Bitmap;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ImageFileUtils;

import java.io.File;

class JpegSaveThread extends Thread
{
    final InstagramSendActivity activity;

    JpegSaveThread(InstagramSendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The file is created before the try block, so the success runnable receives the same file
        // that was written.
        final File file = FileUtils2.createTimestampFile();
        try
        {
            // Both dimensions are capped at AppConfig.maxImageSize.
            Bitmap bitmap = activity.renderBitmap(AppConfig.maxImageSize, AppConfig.maxImageSize);
            // JPEG quality 70 keeps the shared file smaller than a full-quality save.
            ImageFileUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 70);
            activity.runOnUiThread(new ShareFileReadyRunnable(this, file));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            activity.runOnUiThread(new SaveErrorRunnable(this));
        }
    }

}
