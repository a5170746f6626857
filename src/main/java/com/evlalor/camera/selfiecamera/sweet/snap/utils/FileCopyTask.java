/*
 * Runnable that copies source to target, has the copy media-scanned, and reports the outcome to a
 * Handler as a Message, so the result arrives on the handler's thread. With a null target nothing
 * runs and no message is sent. With a null handler the copy still runs, but nothing is reported.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.os.Handler;
import android.os.Message;

import com.nordetix.moreapp.util.MediaUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

import java.io.File;
import java.io.IOException;

public class FileCopyTask implements Runnable {

    private File source;
    private File target;
    private Handler handler;

    public FileCopyTask(Handler handler, File source, File target){
        this.handler = handler;
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        if(target != null){
            // what is 3000 after the copy and the media scan, 3001 if the copy throws IOException; obj
            // is always target.
            int message = 3000;
            try {
                FileUtils.copyFile(source, target);
                // The scan runs only after a successful copy; an IOException from copyFile skips
                // it.
                MediaUtils.scanFile(SelfieApplication.getInstance(), target);
            } catch (IOException e) {
                e.printStackTrace();
                message = 3001;
            }
            if(handler != null){
                Message msg = handler.obtainMessage();
                msg.what = message;
                msg.obj = target;
                handler.sendMessage(msg);
            }
        }
    }
}
