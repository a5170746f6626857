/*
 * Base class for receiving camera frames along with the capture settings that go with them:
 * context, preview region, mirroring, filter, angle and device rotation. Subclasses implement
 * onProcessFrame, and the final processFrame hands them the raw bytes as they arrive. Every
 * setting except the context is kept in one PaneState.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.content.Context;
import android.graphics.RectF;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PaneState;

/**
 * Stores all state in a PaneState under other names: the lomo flag is flagged, the angle is
 * progress and the device rotation is rotation.
 */
public abstract class PhotographCallback {
    private Context context;
    private PaneState state = new PaneState();

    public PhotographCallback() {
        // A new callback starts with lomo enabled.
        state.setFlagged(true);
    }

    protected abstract void onProcessFrame(byte[] data);

    /**
     * Declared final so that every frame passes through this entry point; it passes on the same
     * array it received.
     */
    public final void processFrame(byte[] data) {
        onProcessFrame(data);
    }

    public boolean isLomoEnabled() {
        return state.isFlagged();
    }

    public void setLomoEnabled(boolean lomoEnabled) {
        state.setFlagged(lomoEnabled);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public RectF getPreviewRect() {
        return state.getRegion();
    }

    public boolean isMirrored() {
        return state.isMirrored();
    }

    public void setMirrored(boolean mirrored) {
        state.setMirrored(mirrored);
    }

    /**
     * The region counts as empty only when all four edges are exactly 0. A zero-size rect
     * elsewhere, such as (10,10,10,10), does not count as empty.
     */
    public boolean isRectEmpty() {
        RectF region = state.getRegion();
        return region.left == 0.0f && region.top == 0.0f &&
                region.right == 0.0f && region.bottom == 0.0f;
    }

    public void setPreviewRect(RectF previewRect) {
        state.setRegion(previewRect);
    }

    public BaseFilter getFilter() {
        return state.getFilter();
    }

    public void setFilter(BaseFilter filter) {
        state.setFilter(filter);
    }

    public float getAngle() {
        return state.getProgress();
    }

    public void setAngle(float angle) {
        state.setProgress(angle);
    }

    public int getDeviceRotation() {
        return state.getRotation();
    }

    public void setDeviceRotation(int deviceRotation) {
        state.setRotation(deviceRotation);
    }
}
