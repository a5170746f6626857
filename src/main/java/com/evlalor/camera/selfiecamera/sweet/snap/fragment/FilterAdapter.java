/*
 * Feeds the filter list rows. Each position maps to one BaseFilter in the list handed in, and
 * binding fills the row's preview image, title, colored frame, favourite check mark and color
 * icon. FilterViewHolder supplies the views, and the owning FilterPanelFragment supplies the
 * image-loading options and resources. Selection handling comes from SelectableAdapter, whose
 * bindSelectableHolder runs before this class fills in the row.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotationUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.DrawableUtils;

import java.util.List;

class FilterAdapter extends SelectableAdapter {
    /**
     * Owning panel, read for imageOptions and getResources() while binding.
     */
    final FilterPanelFragment fragment;
    private boolean checkable;
    private Context context;
    private LayoutInflater inflater;
    private List<BaseFilter> filters;
    private final int viewTypeHeader;
    private final int viewTypeItem;

    /**
     * Returns the filter at that position by way of getFilter. It throws for positions
     * outside the list.
     */
    @Override
    public Object getItem(int position) {
        return getFilter(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSelectableHolder((SelectableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterHolder(parent, viewType);
    }

    /**
     * The list reference is stored without copying, so changes made to that same list object
     * appear on the next bind.
     */
    public FilterAdapter(FilterPanelFragment fragment, Context context, RecyclerView recyclerView, List filters) {
        super(recyclerView);
        this.fragment = fragment;
        this.viewTypeHeader = 1;
        this.viewTypeItem = 2;
        this.checkable = true;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.filters = filters;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public BaseFilter getFilter(int position) {
        return this.filters.get(position);
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    /**
     * Position 0 gets type 1 and every other position gets type 2; createFilterHolder ignores the
     * type, so both inflate item_filter_layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? this.viewTypeHeader : this.viewTypeItem;
    }

    @Override
    public void bindSelectableHolder(SelectableViewHolder holder, int position) {
        super.bindSelectableHolder(holder, position);
        BaseFilter filter = getFilter(position);
        FilterViewHolder vh = (FilterViewHolder) holder;
        // Matches the spinner to the current rotation, because onOrientationChanged in the
        // fragment only rotates rows that are already attached.
        vh.spinner.setRotation(RotationUtils.getRotation());
        ImageLoader.getInstance().displayImage("file://" + filter.getPriview(), vh.previewImage, this.fragment.imageOptions);
        vh.titleView.setText(filter.getName());
        // The frame gets a rounded drawable in the filter's color, sized by sticker_selector_size.
        vh.selectionFrame.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0, this.fragment.getResources().getDimensionPixelSize(R.dimen.sticker_selector_size), 0, filter.getColor()));
        // Unlike setItemSelected in the fragment, binding keeps the space of a hidden mark.
        vh.checkMark.setVisibility(FilterManager.getInstance().hasFilterName(filter) ? View.VISIBLE : View.INVISIBLE);
        vh.colorIcon.setImageDrawable(createSelectorDrawable(filter.getColor()));
    }

    /**
     * State list that pairs a plain color drawable with a rounded background in the darkened
     * filter color for the activated-and-selected state, using the sticker_background_radius
     * corner size.
     */
    private Drawable createSelectorDrawable(int color) {
        int darkColor = darkenColor(color);
        Drawable normalDrawable = DrawableUtils.createColorDrawable(0);
        return DrawableUtils.createStateDrawable(new int[][]{new int[]{android.R.attr.state_empty}, new int[]{android.R.attr.state_activated, android.R.attr.state_selected}}, new Drawable[]{normalDrawable, DrawableUtils.createRoundedDrawable(this.fragment.getResources().getDimensionPixelSize(R.dimen.sticker_background_radius), 0, darkColor, 0)});
    }

    /**
     * Lowers alpha, red, green and blue by 30 each, clamped at 0. For example, 0xFF804020 gives
     * alpha 225, red 98, green 34 and blue 2, and a channel at 20 drops to 0.
     */
    private int darkenColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        r -= 30;
        if (r < 0) {
            r = 0;
        } else if (r > 255) {
            r = 255;
        }
        g -= 30;
        if (g < 0) {
            g = 0;
        } else if (g > 255) {
            g = 255;
        }
        b -= 30;
        if (b < 0) {
            b = 0;
        } else if (b > 255) {
            b = 255;
        }
        a -= 30;
        if (a < 0) {
            a = 0;
        } else if (a > 255) {
            a = 255;
        }
        return Color.argb(a, r, g, b);
    }

    /**
     * The holder gets this adapter and a row inflated against parent but not attached to it,
     * because RecyclerView attaches rows itself.
     */
    public SelectableViewHolder createFilterHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(this, this.inflater.inflate(R.layout.item_filter_layout, parent, false));
    }
}
