/*
 * Runnable that writes a bitmap to a file as JPEG at quality 70 through ImageFileUtils.saveBitmap,
 * then runs an optional callback.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.evlalor.camera.selfiecamera.sweet.snap.events.FailureEvents;

import java.io.File;
import java.io.IOException;

public class BitmapSaveTask implements Runnable{

    private File file;
    private Bitmap bitmap;
    private Runnable callback;
    private Context appContext;

    public BitmapSaveTask(Context context, Bitmap bitmap, File file){
        this.bitmap = bitmap;
        this.appContext = context.getApplicationContext();
        this.file = file;
    }

    @Override
    public void run() {
        try {
            ImageFileUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 70);
        } catch (IOException e) {
            FailureEvents.logSaveFailure();
            e.printStackTrace();
        }
        // The callback also runs after a failure, on the thread that ran the task. An IOException
        // is only logged as a save failure. Set the callback before run, or it is never called.
        if(callback != null)
            callback.run();
    }

    public void setCallback(Runnable callback){
        this.callback = callback;
    }
}
