// Part of the ImageLoadTask stand-in: the background load.
package com.nordetix.moreapp.util;

import android.net.Uri;

class ImageLoadRunnable implements Runnable {
    private final ImageLoadTask task;
    private final Uri uri;
    private final String tempPath;
    private final int maxWidth;
    private final int maxHeight;

    ImageLoadRunnable(ImageLoadTask task, Uri uri, String tempPath, int maxWidth, int maxHeight) {
        this.task = task;
        this.uri = uri;
        this.tempPath = tempPath;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public void run() {
        task.loadNow(uri, tempPath, maxWidth, maxHeight);
    }
}
