/*
 * Shows filters as cards in a RecyclerView. Each card is inflated from filter_item_layout and
 * wrapped in a FilterViewHolder2. The RecyclerView callbacks onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindSelectableHolder. Binding lets the
 * SelectableAdapter base run first, then fills the card's rotation, thumbnail, name, rounded color
 * background, selected mark and a state-dependent color overlay. Rows are read by index from the
 * list given to the constructor, and the owning fragment supplies image options and resources.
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

class FilterAdapter2 extends SelectableAdapter {
    /**
     * Position 0 reports headerType and every other position reports itemType, but createHolder
     * builds both the same way.
     */
    private final int headerType;
    private final int itemType;
    private boolean imageLoadingEnabled;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows are read from this list by index and its size is the item count, so any change to it
     * has to be followed by a notify call on this adapter.
     */
    private List<BaseFilter> filters;


    public FilterAdapter2(FilterListFragment owner, Context context, RecyclerView recyclerView, List<BaseFilter> filters) {
        super(recyclerView);
        this.owner = owner;
        headerType = 1;
        itemType = 2;
        imageLoadingEnabled = true;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.filters = filters;
    }

    public void setImageLoadingEnabled(boolean isEnabled) {
        imageLoadingEnabled = isEnabled;
    }

    /**
     * Returns the filter at the position. It throws IndexOutOfBoundsException outside
     * 0..size-1.
     */
    public BaseFilter getFilter(int position) {
        return filters.get(position);
    }


    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerType : itemType;
    }

    @Override
    public void bindSelectableHolder(SelectableViewHolder holder, int position) {
        // The base class binds first, and the card fields are filled after it.
        super.bindSelectableHolder(holder, position);

        BaseFilter filter = getFilter(position);
        final FilterViewHolder2 holder2 = (FilterViewHolder2) holder;

        // Applies the current rotation so a rebound card matches the cards the fragment rotates in
        // onOrientationChanged.
        holder2.rotatingContainer.setRotation(RotationUtils.getRotation());

        ImageLoader.getInstance().displayImage("file://"+filter.getPriview(), holder2.thumbnail, owner.imageOptions);

        holder2.nameText.setText(filter.getName());

        // The background is rounded with the editor_filter_corner dimension and filled with the
        // filter's own color.
        holder2.backgroundView.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0, owner.getResources().getDimensionPixelSize(R.dimen.editor_filter_corner), 0, filter.getColor()));

        // INVISIBLE keeps the mark's space in the layout, while the fragment's setItemSelected
        // hides it with GONE.
        holder2.selectedMark.setVisibility(FilterManager.getInstance().hasFilterName(filter) ? View.VISIBLE : View.INVISIBLE);

        holder2.colorPreview.setImageDrawable(createTintedBackground(filter.getColor()));


    }

    /**
     * Pairs the empty state with a transparent drawable, and the activated-plus-selected state set
     * with a rounded drawable in the darkened color sized by editor_filter_outer_ring_radius.
     */
    private Drawable createTintedBackground(int color) {
        final int tinted = darkenColor(color);

        Drawable normal = DrawableUtils.createColorDrawable(Color.TRANSPARENT);
        Drawable selected = DrawableUtils.createRoundedDrawable(owner.getResources().getDimensionPixelSize(R.dimen.editor_filter_outer_ring_radius), 0, tinted, 0);

        return DrawableUtils.createStateDrawable(new int[][]{{android.R.attr.state_empty}, {android.R.attr.state_activated, android.R.attr.state_selected}}, new Drawable[]{normal, selected});
    }

    // Lowers every channel, alpha included, by 30, clamped to 0..255.
    private int darkenColor(int color) {
        int red = (Color.red(color) - 30);
        int green = (Color.green(color) - 30);
        int blue = (Color.blue(color) - 30);
        int alpha = (android.graphics.Color.alpha(color) - 30);
        // For example, 0xFF102080 gives alpha 225, red 0 (16 - 30 is clamped), green 2 and blue
        // 98; the channels start at no more than 255, so in practice only the lower clamp applies.
        return Color.argb((alpha < 0 ? 0 : alpha > 255 ? 255 : alpha), red < 0 ? 0 : red > 255 ? 255 : red, green < 0 ? 0 : green > 255 ? 255 : green, blue < 0 ? 0 : blue > 255 ? 255 : blue);
    }

    /**
     * viewType is not read. Every view type gets filter_item_layout.
     */
    public SelectableViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.filter_item_layout, parent, false);
        return new FilterViewHolder2(this, view);
    }

    @Override
    public Object getItem(int position) {
        // Returns the filter as a plain Object, so listeners that only hold a SelectableAdapter
        // can cast it back to BaseFilter.
        return getFilter(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSelectableHolder((SelectableViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * Owning fragment, read during binding for imageOptions and getResources.
     */
    final FilterListFragment owner;

}
