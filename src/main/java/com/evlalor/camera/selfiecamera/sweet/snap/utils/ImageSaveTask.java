/*
 * Gets a bitmap through TransferHolder, watermarks it, writes it to outputFile and reports the
 * outcome to a Handler. sourceType chooses where the bitmap comes from, and whether outputFile
 * exists afterwards decides success. With gallery notification on, a successful save is followed
 * by a FileCopyTask on TaskExecutor, which gets the thumbnail file.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nordetix.moreapp.util.TaskExecutor;
import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.CollageRenderer;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PaneState;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FailureEvents;

import java.io.File;

/**
 * Renders the bitmap held by {@link TransferHolder}, saves it to the output file and reports the
 * result through the {@link Handler}.
 */
public class ImageSaveTask implements Runnable {
    private Handler handler;

    // 2 takes the bitmap from TransferHolder directly, 1 renders it from a CollageRenderer.
    private int sourceType;
    private File outputFile;
    private File thumbFile;
    private boolean shouldNotifyGallery = false;

    public ImageSaveTask(Handler handler, int sourceType, File outputFile,
                         File thumbSaveFile, boolean notifyGallery) {
        super();
        this.handler = handler;
        this.sourceType = sourceType;
        this.outputFile = outputFile;
        shouldNotifyGallery = notifyGallery;
        thumbFile = thumbSaveFile;
    }

    @Override
    public void run() {
        final SelfieApplication app = SelfieApplication.getInstance();
        Bitmap bitmap = null;
        // The message is taken at the start and sent only after the save has finished.
        final Message msg = handler.obtainMessage();

        if (sourceType == 2) {
            PaneState paneState = (PaneState) TransferHolder.getExtra();
            try {
                // Any exception here leaves bitmap null, which leads to the failure path below.
                bitmap = TransferHolder.getSecondBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sourceType == 1) {
            // For source 1 the extra must be a CollageRenderer, or this cast throws.
            CollageRenderer collageRenderer = (CollageRenderer) TransferHolder.getExtra();
            bitmap = collageRenderer.renderCollageProcessed(app);
        }

        if (bitmap != null) {
            // The watermark is drawn into the bitmap before it is written.
            BitmapUtils.applyWatermark(app, bitmap);
            saveBitmap(app, bitmap);
        } else {
            FailureEvents.logGenerateFailure();
        }

        boolean isSaveSuccess = outputFile.exists();

        // 1000/1001: saved, 1002: save failed
        if (isSaveSuccess) {
            // Sources other than 2 also get an empty 1000 message ahead of 1001; source 2 gets
            // only 1001.
            if (!isTypeTwo()) {
                handler.sendEmptyMessage(1000);
            }
            msg.what = 1001;
        } else {
            msg.what = 1002;
        }
        // The file is attached to the message on both success and failure.
        msg.obj = outputFile;

        handler.sendMessage(msg);

        if (isSaveSuccess && shouldNotifyGallery) {
            Log.e("demoxx", "ImageStoeTask");
            TaskExecutor.getInstance().execute(new FileCopyTask(handler, outputFile, thumbFile));
        }
    }

    private boolean isTypeTwo() {
        return sourceType == 2;
    }

    private void saveBitmap(Context app, Bitmap bitmap) {
        BitmapSaveTask bitmapSaveTask = new BitmapSaveTask(app, bitmap, outputFile);
        // run is called directly, so the save finishes on this thread before outputFile is
        // checked.
        bitmapSaveTask.run();
    }

}
