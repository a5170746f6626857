package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles PreviewActivity messages; every message is dropped once the activity is finishing.
 */
class PreviewHandler extends Handler {
    final PreviewActivity activity;

    PreviewHandler(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    public void handleMessage(Message message) {
        if (!this.activity.isFinishing()) {
            switch (message.what) {
                // result of the file existence check
                case 1001:
                case 1002:
                    this.activity.handleSaveResult(message);
                    return;
                // Codes 3000 and 3001 go to handleShareResult. The waiting dialog is then dismissed
                // for both.
                case 3000:
                case 3001:
                    this.activity.handleShareResult(message);
                    this.activity.dismissWaitingDialog();
                    return;
                default:
                    return;
            }
        }
    }
}
