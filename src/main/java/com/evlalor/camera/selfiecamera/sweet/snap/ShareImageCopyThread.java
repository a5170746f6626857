/*
 * Background thread that copies the bundled "share_image.jpg" asset to AppConfig.shareImageFile.
 * The stream is closed in finally even when the copy fails. IOExceptions from opening, copying or
 * closing are printed, not thrown.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.content.Context;
import android.content.res.AssetManager;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;

final class ShareImageCopyThread extends Thread {

    final Context context;

    ShareImageCopyThread(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open("share_image.jpg");
            try {
                FileUtils.copyToFile(is, AppConfig.shareImageFile);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
