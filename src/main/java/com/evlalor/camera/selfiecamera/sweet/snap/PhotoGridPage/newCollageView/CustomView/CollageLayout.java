/*
 * Shows a collage template and renders it to a bitmap. Only each polygon's bounding rectangle is
 * used, and the union of those rectangles is the template's frame. Setting images or a template
 * rebuilds one PieceView per polygon and registers each one with the drag controller, so
 * setDragController must be called before either setter. Measuring, layout and saving all use
 * getSlotRect, so the screen and the saved bitmap share the same slot geometry and differ only in
 * scale and offset.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct.CollageImage;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct.CollageViewDataSet;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DragController;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one PieceView per border polygon of the template, with image i in slot i, scaled to fit
 * and centred. The template's own pixel size is the size of the saved collage. Slots are
 * separated by the border width, in pixels of whatever is drawn. The data set is only read, never
 * changed.
 */
public class CollageLayout extends ViewGroup {
    private DragController dragController;
    /**
     * Starts empty, so a template set before the images gives pieces with no bitmap.
     */
    private List<CollageImage> collageImageList = new ArrayList<>();
    private CollageViewDataSet collageViewDataSet;
    private int borderWidth;
    /**
     * In polygon order, so piece i is always slot i.
     */
    private final List<PieceView> pieces = new ArrayList<>();
    /**
     * Fills the gaps between slots, and these gaps form the visible border.
     */
    private final int frameColor;

    public CollageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameColor = ContextCompat.getColor(context, R.color.collage_frame);
        // A ViewGroup skips onDraw unless this is cleared, and then no frame colour would appear
        // behind the pieces.
        setWillNotDraw(false);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void setCollageImageList(List<CollageImage> collageImageList) {
        this.collageImageList = collageImageList;
        rebuildPieces();
    }

    public void setCollageViewDataSet(CollageViewDataSet collageViewDataSet) {
        this.collageViewDataSet = collageViewDataSet;
        rebuildPieces();
    }

    /**
     * Sets the border width in pixels.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        requestLayout();
        invalidate();
    }

    /**
     * Either setter triggers a rebuild, so the order of the two setters does not matter. Images
     * beyond the polygon count are dropped, and slots beyond the image count stay without a
     * bitmap.
     */
    private void rebuildPieces() {
        removeAllViews();
        pieces.clear();
        // Clears the old pieces' drop registration first, so removed pieces stop receiving drops.
        dragController.clearDropTargets();
        if (collageViewDataSet != null) {
            int count = collageViewDataSet.getBorderPoints().size();
            for (int i = 0; i < count; i++) {
                PieceView piece = new PieceView(getContext());
                if (i < collageImageList.size()) {
                    piece.changeImageBitmap(collageImageList.get(i).getBitmap());
                }
                pieces.add(piece);
                addView(piece);
                dragController.addDropTarget(piece);
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * Renders the collage at the template's size. Safe to call off the UI thread once the data is
     * set; returns null without a template.
     */
    public Bitmap getSavePhoto() {
        RectF bounds = getTemplateBounds();
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        // A template with no area, or no pieces, gives nothing to save.
        if (pieces.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // Scale 1 and offset 0 map template units to output pixels, so a 600x400 frame saves as
        // 600x400. borderWidth is the same pixel count in the saved image as on screen, so its
        // thickness relative to the image differs from the screen whenever the fit scale is not 1.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Painted first, so whatever the pieces leave uncovered shows as border.
        canvas.drawColor(frameColor);
        for (int i = 0; i < pieces.size(); i++) {
            pieces.get(i).drawInto(canvas, getSlotRect(i, bounds, 1f, 0, 0));
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes its size from the parent's specs; the template is fitted inside that size
        // rather than setting it.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < pieces.size(); i++) {
            RectF slot = getViewSlotRect(i, width, height);
            // Each edge is rounded on its own, and onLayout places the piece at the rounded left
            // and top, so each piece covers round(left) to round(right) exactly.
            pieces.get(i).measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, Math.round(slot.right) - Math.round(slot.left)), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, Math.round(slot.bottom) - Math.round(slot.top)), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < pieces.size(); i++) {
            // The same width and height as in onMeasure, so the slots match the measured sizes.
            RectF slot = getViewSlotRect(i, r - l, b - t);
            View piece = pieces.get(i);
            piece.layout(Math.round(slot.left), Math.round(slot.top),
                    Math.round(slot.left) + piece.getMeasuredWidth(), Math.round(slot.top) + piece.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = getTemplateBounds();
        // An empty template paints nothing; the pieces list is empty in that case too.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        // For a 200x100 frame in a 400x400 view, scale is 2, offsetX is 0 and offsetY is 100, so
        // the frame is centred vertically.
        float scale = getFitScale(bounds, getWidth(), getHeight());
        float offsetX = (getWidth() - bounds.width() * scale) / 2f;
        float offsetY = (getHeight() - bounds.height() * scale) / 2f;
        canvas.save();
        // The frame colour is clipped to the fitted frame, so the view paints nothing in the
        // margin outside it.
        canvas.clipRect(offsetX, offsetY, offsetX + bounds.width() * scale, offsetY + bounds.height() * scale);
        canvas.drawColor(frameColor);
        canvas.restore();
    }

    /**
     * Only reached while pieces exist, which means the template has polygons and its bounds are
     * not empty.
     */
    private RectF getViewSlotRect(int index, int width, int height) {
        RectF bounds = getTemplateBounds();
        float scale = getFitScale(bounds, width, height);
        return getSlotRect(index, bounds, scale,
                (width - bounds.width() * scale) / 2f, (height - bounds.height() * scale) / 2f);
    }

    private static float getFitScale(RectF bounds, int width, int height) {
        // The smaller ratio keeps the whole frame inside the view: a 200x100 frame in a 400x400
        // view gives min(2, 4) = 2.
        return Math.min(width / bounds.width(), height / bounds.height());
    }

    /**
     * The slot of piece index, scaled and moved, then inset by a full border on the template's
     * outer edges and half a border on inner edges, so every gap is one border wide.
     */
    private RectF getSlotRect(int index, RectF bounds, float scale, float offsetX, float offsetY) {
        // Two 100x100 slots side by side in a 200x100 frame at scale 1 with borderWidth 10: the
        // left slot becomes (10, 10, 95, 90) and the right one (105, 10, 190, 90), so the inner
        // gap is 10 and each outer edge is inset by 10.
        RectF slot = getPolygonBounds(collageViewDataSet.getBorderPoints().get(index));
        float half = borderWidth / 2f;
        RectF rect = new RectF(
                offsetX + (slot.left - bounds.left) * scale,
                offsetY + (slot.top - bounds.top) * scale,
                offsetX + (slot.right - bounds.left) * scale,
                offsetY + (slot.bottom - bounds.top) * scale);
        rect.left += slot.left <= bounds.left ? borderWidth : half;
        rect.top += slot.top <= bounds.top ? borderWidth : half;
        rect.right -= slot.right >= bounds.right ? borderWidth : half;
        rect.bottom -= slot.bottom >= bounds.bottom ? borderWidth : half;
        // A border wider than the slot would give a negative size, so the rectangle collapses to
        // zero width or height instead.
        if (rect.right < rect.left) {
            rect.right = rect.left;
        }
        if (rect.bottom < rect.top) {
            rect.bottom = rect.top;
        }
        return rect;
    }

    private RectF getTemplateBounds() {
        // Without a template, or with no polygons, the bounds stay all zero, and callers treat
        // that as nothing to draw.
        RectF bounds = new RectF();
        if (collageViewDataSet == null) {
            return bounds;
        }
        boolean first = true;
        for (PointF[] points : collageViewDataSet.getBorderPoints()) {
            RectF slot = getPolygonBounds(points);
            if (first) {
                bounds.set(slot);
                first = false;
            } else {
                bounds.union(slot);
            }
        }
        return bounds;
    }

    private static RectF getPolygonBounds(PointF[] points) {
        // Starts from the first point, so each polygon must hold at least one point.
        RectF rect = new RectF(points[0].x, points[0].y, points[0].x, points[0].y);
        for (PointF point : points) {
            rect.union(point.x, point.y);
        }
        return rect;
    }
}
