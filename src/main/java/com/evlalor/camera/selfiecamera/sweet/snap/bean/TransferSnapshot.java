/*
 * Holds the four TransferHolder slots; snapshot fills it and restore reads it.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.graphics.Bitmap;

public class TransferSnapshot {
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public Object extra;
    public int index;
}
