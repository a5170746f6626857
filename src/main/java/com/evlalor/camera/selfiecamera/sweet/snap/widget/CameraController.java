package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.content.Context;
import android.graphics.RectF;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PaneState;

/**
 * Stores all state in a PaneState under different names: enabled is flagged, preview-empty is
 * mirrored, zoom is progress and level is rotation.
 */
public abstract class CameraController {
    private Context context;
    private PaneState controller = new PaneState();

    public CameraController() {
        // A new controller starts enabled.
        controller.setFlagged(true);
    }

    protected abstract void onProcessFrame(byte[] data);

    /**
     * Final so that frame dispatch cannot be overridden; subclasses implement onProcessFrame.
     */
    public final void processFrame(byte[] data) {
        onProcessFrame(data);
    }

    public boolean isEnabled() {
        return controller.isFlagged();
    }

    public void setFlag(boolean isEnabled) {
        controller.setFlagged(isEnabled);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public RectF getPreviewRect() {
        return controller.getRegion();
    }

    public boolean isPreviewEmpty() {
        return controller.isMirrored();
    }

    public void setSwitch(boolean isEmpty) {
        controller.setMirrored(isEmpty);
    }

    public boolean isRectEmpty() {
        RectF region = controller.getRegion();
        // True only when all four edges are exactly 0. A zero-area rectangle placed elsewhere
        // returns false.
        return region.left == 0.0f && region.top == 0.0f &&
                region.right == 0.0f && region.bottom == 0.0f;
    }

    public void setPreviewRect(RectF previewRect) {
        controller.setRegion(previewRect);
    }

    public BaseFilter getFilter() {
        return controller.getFilter();
    }

    public void setFilter(BaseFilter filter) {
        controller.setFilter(filter);
    }

    public float getZoom() {
        return controller.getProgress();
    }

    public void setZoom(float zoom) {
        controller.setProgress(zoom);
    }

    public int getLevel() {
        return controller.getRotation();
    }

    public void setLevel(int level) {
        controller.setRotation(level);
    }
}
