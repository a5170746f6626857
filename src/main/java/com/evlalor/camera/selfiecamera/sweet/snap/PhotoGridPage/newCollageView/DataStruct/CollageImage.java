package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct;

import android.graphics.Bitmap;

/**
 * A picked photo: its file path and its decoded bitmap.
 */
public class CollageImage {
    private final String imagePath;
    private final Bitmap bitmap;

    public CollageImage(String imagePath, Bitmap bitmap) {
        this.imagePath = imagePath;
        this.bitmap = bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
