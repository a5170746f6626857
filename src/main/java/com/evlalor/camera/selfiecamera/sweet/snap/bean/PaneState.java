/*
 * Holds the state of one collage pane. It is either a ready bitmap, or raw image data with the
 * filter, progress, crop region, rotation, mirroring and flag needed to decode it. The bitmap and
 * the data can be set only through constructors.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class PaneState {
    private BaseFilter filter;
    private float progress;
    /**
     * Starts as an empty RectF, so the no-argument and bitmap-only states return a non-null
     * region. The full constructor replaces it with its argument as given.
     */
    private RectF region = new RectF();
    private byte[] data;
    private int rotation;
    private boolean mirrored;
    /**
     * Filled from the isLomoFilter argument and passed as the last decode argument in
     * processPaneBitmap.
     */
    private boolean flagged;
    private Bitmap bitmap;

    public PaneState() {
    }

    public PaneState(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Progress comes before region here, the reverse of putPaneState's order.
     */
    public PaneState(BaseFilter filter, float progress, RectF region, byte[] data, int rotation, boolean mirrored, boolean isLomoFilter) {
        this.filter = filter;
        this.progress = progress;
        this.region = region;
        this.data = data;
        this.rotation = rotation;
        this.mirrored = mirrored;
        this.flagged = isLomoFilter;
    }

    public BaseFilter getFilter() {
        return filter;
    }

    public float getProgress() {
        return progress;
    }

    public RectF getRegion() {
        return region;
    }

    public byte[] getData() {
        return data;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFilter(BaseFilter filter) {
        this.filter = filter;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setRegion(RectF region) {
        this.region = region;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
