/*
 * Sets RecyclerView grid item offsets so that each item gets a right and bottom gap of
 * divider_size pixels. The right gap is dropped on the last column and the bottom gap on the last
 * row, so gaps appear only between items. getItemOffsets gets the column count from getSpanCount,
 * and then isLastRow and isLastColumn decide which gaps to zero. With skipLastDivider set, item 0
 * is taken out of the grid arithmetic.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int cachedSpanCount = 0;
    private int cachedSpacing = 0;
    private Drawable divider;
    private boolean skipLastDivider = false;
    int dividerSize;

    public DividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been read from it.
        styledAttributes.recycle();
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
    }

    public boolean isSkipLastDivider() {
        return skipLastDivider;
    }

    public void setSkipLastDivider(boolean skipLastDivider) {
        this.skipLastDivider = skipLastDivider;
    }

    /**
     * @param parent RecycerView
     * @return span count
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            // -1 marks a non-grid layout manager. isLastRow and isLastColumn only use spanCount
            // inside their grid branches, so this value never reaches a modulo.
            spanCount = -1;
        }
        return spanCount;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With spanCount 3, positions 2, 5 and 8 end a row and get no right gap.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // This rounds the count down to a multiple of spanCount, which only changes the
                // local copy. With 7 items and 3 spans it becomes 6, so positions 6 and up count
                // as the last column.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    /**
     * Only GridLayoutManager is checked, so staggered grids always keep their bottom gap.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // lines is the position of the first item in the last row. For 9 items in 3 spans it
            // is 6; for 10 items it is 9.
            int lines = childCount % spanCount == 0 ? childCount - spanCount : childCount
                    - childCount % spanCount;
            if (pos >= lines) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, final int itemPosition, RecyclerView parent) {
        final int spanCount = getSpanCount(parent);
        // The adapter's total count is used, not the visible children, so the last row is judged
        // over the whole data set.
        int childCount = parent.getAdapter().getItemCount();

        int rightOffset = dividerSize;
        int bottomOffset = dividerSize;

        // When skipLastDivider is set, item 0 gets no right offset. Every other item is indexed
        // one back, so the grid arithmetic starts at item 1; childCount leaves item 0 out too.
        int newItemPosition = itemPosition;
        if (isSkipLastDivider()) {
            if (itemPosition == 0) {
                rightOffset = 0;
            }
            newItemPosition--;
            childCount--;
        }

        // With skipLastDivider and 7 items in 3 spans, childCount is 6 and lines is 3. Adapter
        // items 4 to 6 (indexed 3 to 5) lose their bottom gap.
        if (isLastRow(parent, newItemPosition, spanCount, childCount)) {
            Log.e("demooffset: ", itemPosition + " isLastRaw");
            bottomOffset = 0;
        }

        if (isLastColumn(parent, newItemPosition, spanCount, childCount)) {
            Log.e("demooffset: ", itemPosition + " isLastColum");
            rightOffset = 0;
        }

        // The left and top offsets are always 0; gaps only ever sit to the right and below.
        outRect.set(0, 0, rightOffset, bottomOffset);

    }
}
