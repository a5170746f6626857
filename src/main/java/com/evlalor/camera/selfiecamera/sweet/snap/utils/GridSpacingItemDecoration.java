package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid edges get the configured left, top, right and bottom. Inner gaps get spacing / 2 on each
 * side, so two neighbours add up to spacing, for example 10 + 10 = 20.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int top = 0;
    private int bottom = 0;
    private int left = 0;
    private int right = 0;

    public GridSpacingItemDecoration() {
    }

    public GridSpacingItemDecoration(Context context, int left, int top, int right, int bottom, int spacing) {
        this.bottom = bottom;
        this.top = top;
        this.left = left;
        this.right = right;
        this.spacing = spacing;
    }

    public int getTop() {
        return top;
    }

    /**
     * Used as is by the no-argument constructor, whose edge values then stay 0.
     */
    int spacing = 20;//20px

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int left = spacing / 2;
        int right = spacing / 2;
        int bottom = spacing / 2;
        int top = spacing / 2;
        if (isFirstRow(itemPosition, spanCount)) {
            top = this.top;
        }
        if (isFirstColumn(itemPosition, spanCount)) {
            left = this.left;
        }
        if (isLastRow(itemPosition, spanCount, childCount)) {
            bottom = this.bottom;
        }
        if (isLastColumn(itemPosition, spanCount)) {
            right = this.right;
        }
        outRect.set(left, top, right, bottom);
    }

    /**
     * @param parent RecycerView
     * @return span count
     */
    private int getSpanCount(RecyclerView parent) {
        // Only GridLayoutManager gives a span count; any other layout yields 0.
        int spanCount = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * @param pos       item position
     * @param spanCount span count
     * @return last column return true else false
     */
    private boolean isLastColumn(int pos, int spanCount) {
        return (pos + 1) % spanCount == 0;
    }

    /**
     * @param pos        item position
     * @param spanCount  span count
     * @param childCount child count
     * @return last row return true else false
     */
    private boolean isLastRow(int pos, int spanCount, int childCount) {
        // Example: with 10 items and 3 spans, lines = 10 - 1 = 9, so only position 9 is in the
        // last row. With 9 items, lines = 9 - 3 = 6, so positions 6 to 8 are.
        int lines = childCount % spanCount == 0 ? childCount - spanCount : childCount
                - childCount % spanCount;
        return pos >= lines;
    }

    /**
     * @param pos       item positon
     * @param spanCount span count
     * @return first row return true else false
     */
    private boolean isFirstRow(int pos, int spanCount) {
        return pos < spanCount;
    }

    /**
     * @param pos       item position
     * @param spanCount span ount
     * @return first column return true else false
     */
    private boolean isFirstColumn(int pos, int spanCount) {
        // Position modulo spanCount places items correctly only when every item spans one cell.
        return pos % spanCount == 0;
    }
}
