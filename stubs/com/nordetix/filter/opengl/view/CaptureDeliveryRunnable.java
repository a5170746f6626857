// Part of the GLPreviewView stand-in: hands a captured bitmap to its callback.
package com.nordetix.filter.opengl.view;

import android.graphics.Bitmap;

import com.nordetix.filter.opengl.render.CaptureCallback;

class CaptureDeliveryRunnable implements Runnable {
    private final CaptureCallback callback;
    private final Bitmap bitmap;

    CaptureDeliveryRunnable(CaptureCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.onCaptured(bitmap);
    }
}
