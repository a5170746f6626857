/*
 * Background thread that builds the final edited image and saves it. It renders the filtered
 * bitmap, has the UI thread draw the sticker overlay onto it and waits on a latch. It then
 * watermarks the image, publishes it to TransferHolder and writes it to the auto-save file.
 * Finally it posts the callback, and any failure is reported through onLoadError.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.BitmapUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;

import java.util.concurrent.CountDownLatch;

class ImageSaveThread extends Thread
{
    final ImagePostProductionActivity activity;
    final Runnable callback;

    ImageSaveThread(ImagePostProductionActivity activity, Runnable callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        try
        {
            Bitmap bitmap = activity.renderFilteredBitmap();
            Canvas canvas = new Canvas(bitmap);
            final CountDownLatch latch = new CountDownLatch(1);
            // View drawing must run on the UI thread, so the draw is posted there and this thread
            // blocks until DrawViewRunnable counts the latch down.
            activity.runOnUiThread(new DrawViewRunnable(this, canvas, latch));
            latch.await();
            // Detaches the bitmap from the canvas once the overlay is drawn; later steps use the
            // bitmap directly.
            canvas.setBitmap(null);

            BitmapUtils.applyWatermark(activity, bitmap);

            // The same bitmap goes into both transfer slots, with index 2 and no extra object.
            TransferHolder.setExtra(null, 2);
            TransferHolder.setFirstBitmap(bitmap);
            TransferHolder.setSecondBitmap(bitmap);

            // If the auto-save file already exists, a new file is made, so an earlier save is not
            // overwritten.
            if(activity.autoSaveFile.exists())
                activity.autoSaveFile = FileUtils2.createSaveFile();
            activity.saveBitmap(bitmap, activity.autoSaveFile);
            activity.dismissWaitingDialog();
            activity.runOnUiThread(callback);
        }
        catch (OutOfMemoryError e)
        {
            activity.onLoadError(e.toString());
        }
        catch (Exception e)
        {
            activity.onLoadError(e.toString());
        }
    }

}
