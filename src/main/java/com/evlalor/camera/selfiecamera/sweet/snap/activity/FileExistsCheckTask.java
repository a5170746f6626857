/*
 * Checks whether a file exists and reports the result to the activity's messageHandler: what is
 * 1001 when the file exists and 1002 when it does not, with the file as obj.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.os.Message;

import java.io.File;

class FileExistsCheckTask implements Runnable {
    final PreviewActivity activity;
    final File file;

    FileExistsCheckTask(PreviewActivity previewActivity, File file) {
        this.activity = previewActivity;
        this.file = file;
    }

    public void run() {
        // obtainMessage ties the message to that same handler.
        Message message = this.activity.messageHandler.obtainMessage();
        if (this.file.exists()) {
            message.what = 1001;
        } else {
            message.what = 1002;
        }
        message.obj = this.file;
        this.activity.messageHandler.sendMessage(message);
    }
}
