/*
 * Lays out a collage by pairing each pane of a fixed layout with a stored PaneState, and draws
 * them into one output bitmap. Callers fill panes with putPaneState, which stores raw data plus
 * filter settings, or with putPaneBitmap, which stores a ready bitmap. A pane with no map entry
 * counts as empty, so getCurrentPane moves forward as states are added. Both render methods size
 * the output from the root's ratio and draw each pane into a frame computed from its fractional
 * bounds. processPaneBitmap is the shared decode step.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.BitmapUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.PaneDecorator;

import java.util.HashMap;
import java.util.Map;

public class CollageRenderer {

    private PhotoPaneRoot root;
    private PhotoPane[] panes;
    /**
     * Keys are the pane objects themselves, so lookups rely on PhotoPane's equals and hashCode. A
     * pane counts as filled once it has any entry, whichever put method created it.
     */
    private Map<PhotoPane, PaneState> paneStates = new HashMap<PhotoPane, PaneState>();

    public CollageRenderer(PhotoPaneRoot root) {
        this.root = root;
        // The pane array is read once here; every index used by getPane, getPaneCount and the
        // render loops refers to this order.
        panes = root.getPanes();
    }

    public float getRatio() {
        return root.getRatio();
    }

    /**
     * Returns null once every pane has a state. For example, with three panes and states for panes
     * 0 and 2, it returns pane 1.
     */
    public PhotoPane getCurrentPane() {
        int index = findFirstEmptyPaneIndex();
        return index != -1 ? panes[index] : null;
    }

    /**
     * Scans in array order and returns the first pane without an entry. Returns -1 when all panes
     * are filled or the array is empty.
     */
    private int findFirstEmptyPaneIndex() {
        for (int i = 0; i < panes.length; i++) {
            PhotoPane pane = panes[i];
            if (!paneStates.containsKey(pane)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index is not range-checked, so an index outside 0..getPaneCount()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public PhotoPane getPane(int index) {
        return panes[index];
    }

    public int getPaneCount() {
        return panes.length;
    }

    /**
     * Replaces any earlier state for the pane. Progress and region swap places in the PaneState
     * constructor, and isLomoFilter is stored as the state's flagged value.
     */
    public void putPaneState(PhotoPane pane, BaseFilter filter, RectF region, float progress, int rotation, boolean mirrored, boolean isLomoFilter, byte[] data) {
        paneStates.put(pane, new PaneState(filter, progress, region, data, rotation, mirrored, isLomoFilter));
    }

    /**
     * The resulting state has only a bitmap: filter and data are null, progress is 0 and region is
     * an empty RectF.
     */
    public void putPaneBitmap(PhotoPane pane, Bitmap bitmap) {
        paneStates.put(pane, new PaneState(bitmap));
    }

    public PaneState getPaneState(PhotoPane pane) {
        return paneStates.get(pane);
    }

    /**
     * After clearing, getCurrentPane returns the first pane again and hasNoPaneStates returns
     * true.
     */
    public void clearPaneStates() {
        paneStates.clear();
    }

    public void removePaneState(PhotoPane pane) {
        paneStates.remove(pane);
    }

    public PhotoPaneRoot getRoot() {
        return root;
    }

    /**
     * Draws each pane's stored bitmap, or its data decoded when it has none, into its frame. The
     * longer side is maxImageSize, and ratio is height over width. For example, a size of 1200 and
     * a ratio of 1.5 give a bitmap 800 wide and 1200 high.
     */
    public Bitmap renderCollage(Context context) {
        float ratio = getRatio();
        int width;
        int height;
        // A ratio of exactly 1 takes the else branch, giving a square of maxImageSize. A ratio of
        // 0.5 with a size of 1200 gives 1200 by 600. The int cast truncates any fraction.
        if (ratio > 1) {
            height = AppConfig.maxImageSize;
            width = (int) (height / ratio);
        } else {
            width = AppConfig.maxImageSize;
            height = (int) (width * ratio);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        for (int j = 0; j < getPaneCount(); j++) {
            PhotoPane pane = getPane(j);
            PaneState state = getPaneState(pane);
            // Each pane is drawn inside its own try, so a failure skips only that pane and the
            // rest are still drawn. A pane with no state fails here with a NullPointerException at
            // state.getBitmap().
            try {
                // A stored bitmap takes precedence. Otherwise the pane's data is decoded again on
                // every render.
                Bitmap paneBitmap = state.getBitmap() != null ? state.getBitmap() : processPaneBitmap(context, pane, state);
                // Pane bounds are fractions of the output size: left 0.5 and right 1.0 on an
                // 800-wide bitmap give x from 400 to 800. Rounding each edge separately lets
                // neighbouring panes share an edge.
                Rect frame = new Rect(Math.round(width * pane.getLeft()), Math.round(height * pane.getTop()), Math.round(width * pane.getRight()), Math.round(height * pane.getBottom()));
                // A null source rect draws the whole pane bitmap, stretched to fill the frame
                // whatever its aspect.
                canvas.drawBitmap(paneBitmap, null, frame, null);
                // Decoration is drawn after the photo, so it lies on top of it.
                PaneDecorator.decorate(context, canvas, pane, frame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Detaches the canvas from the bitmap before the bitmap is returned.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Same layout as renderCollage, but each pane is first decoded from its raw data through its
     * filter; a pane without data draws its stored bitmap.
     */
    public Bitmap renderCollageProcessed(Context context) {
        float ratio = getRatio();
        int width;
        int height;
        if (ratio > 1) {
            height = AppConfig.maxImageSize;
            width = (int) (height / ratio);
        } else {
            width = AppConfig.maxImageSize;
            height = (int) (width * ratio);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int j = 0; j < getPaneCount(); j++) {
            PhotoPane pane = getPane(j);
            PaneState state = getPaneState(pane);
            try {
                // The opposite preference to renderCollage: data wins here. A state from
                // putPaneBitmap has null data, so it falls back to its bitmap.
                Bitmap paneBitmap = state.getData() != null ? processPaneBitmap(context, pane, state) : state.getBitmap();
                Rect frame = new Rect(Math.round(width * pane.getLeft()), Math.round(height * pane.getTop()), Math.round(width * pane.getRight()), Math.round(height * pane.getBottom()));
                canvas.drawBitmap(paneBitmap, null, frame, null);
                PaneDecorator.decorate(context, canvas, pane, frame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Decodes the state's data with its filter, region, mirroring and rotation. It then compares
     * w/h and h/w against the pane's ratio; when w/h is closer, it rotates the result again by the
     * state's rotation. For example, 400x300 with a pane ratio of 1.3 gives |1.333-1.3|=0.033
     * against |0.75-1.3|=0.55, so the bitmap is rotated.
     */
    public Bitmap processPaneBitmap(Context context, PhotoPane pane, PaneState state) {
        float progress = state.getProgress();
        BaseFilter filter = state.getFilter();
        RectF region = state.getRegion();
        // Progress is truncated to int, so 72.9 is passed as 72.
        Bitmap paneBitmap = BitmapUtils.decodeWithFilter(context, state.getData(), (int) progress, region, state.isMirrored(), state.getRotation(),
                filter, true, state.isFlagged());
        int w = paneBitmap.getWidth();
        int h = paneBitmap.getHeight();
        float paneRatio = pane.getRatio();
        float ratioWH = (float) w / h;
        float ratioHW = (float) h / w;
        if (Math.abs(ratioWH - paneRatio) < Math.abs(ratioHW - paneRatio)) {
            Matrix matrix = new Matrix();
            matrix.postRotate(state.getRotation());
            // Passing false means the transformed pixels are not filtered while the bitmap is
            // rotated.
            paneBitmap = Bitmap.createBitmap(paneBitmap, 0, 0, w, h, matrix, false);
        }
        return paneBitmap;
    }

    /**
     * True only when no pane has any state, whether from data or from a bitmap.
     */
    public boolean hasNoPaneStates() {
        return paneStates.isEmpty();
    }
}
