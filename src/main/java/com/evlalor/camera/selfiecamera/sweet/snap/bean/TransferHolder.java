/*
 * Static slots for passing two bitmaps, an extra object and an index from one part of the app to
 * another. There is one copy per process, so each set overwrites what the previous caller stored.
 * snapshot copies the four references out and restore writes them back, so a caller can save and
 * later reinstate the slots. clearAll resets them to null and 0.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.graphics.Bitmap;

public class TransferHolder {
    private static Bitmap firstBitmap;
    private static Bitmap secondBitmap;
    private static Object extra;
    private static int index;

    public static void setFirstBitmap(Bitmap firstBitmap) {
        TransferHolder.firstBitmap = firstBitmap;
    }

    public static void setSecondBitmap(Bitmap secondBitmap) {
        TransferHolder.secondBitmap = secondBitmap;
    }

    public static Bitmap getSecondBitmap() {
        return secondBitmap;
    }

    public static Bitmap getFirstBitmap() {
        return firstBitmap;
    }

    public static void clearAll() {
        firstBitmap = null;
        secondBitmap = null;
        index = 0;
        extra = null;
    }

    /**
     * The extra and the index are always set together.
     */
    public static void setExtra(Object extra, int index) {
        TransferHolder.extra = extra;
        TransferHolder.index = index;
    }

    public static Object getExtra() {
        return extra;
    }

    public static int getIndex() {
        return index;
    }

    /**
     * Copies references only; the snapshot shares the same bitmap objects.
     */
    public static TransferSnapshot snapshot() {
        TransferSnapshot snapshot = new TransferSnapshot();
        snapshot.firstBitmap = firstBitmap;
        snapshot.extra = extra;
        snapshot.secondBitmap = secondBitmap;
        snapshot.index = index;
        return snapshot;
    }

    /**
     * The snapshot must be non-null; its values replace all four slots.
     */
    public static void restore(TransferSnapshot snapshot) {
        setFirstBitmap(snapshot.firstBitmap);
        setSecondBitmap(snapshot.secondBitmap);
        setExtra(snapshot.extra, snapshot.index);
    }
}
