// Part of the GLPreviewView stand-in: a capture waiting for a frame.
package com.nordetix.filter.opengl.view;

import android.graphics.Bitmap;

import com.nordetix.filter.opengl.render.CaptureCallback;

class CaptureRequest {
    final CaptureCallback callback;
    final Bitmap.Config config;
    final float scale;

    CaptureRequest(CaptureCallback callback, Bitmap.Config config, float scale) {
        this.callback = callback;
        this.config = config;
        this.scale = scale;
    }
}
