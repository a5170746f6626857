/*
 * Feeds the horizontal category strip of StickerCategoryFragment. It keeps its own copy of the
 * category list. On each bind it runs the SelectableAdapter base binding first, then loads the
 * category's preview into the row's thumbnail through the fragment's shared image loader and
 * display options. Selection events reach the fragment through the listener it registers, and the
 * fragment reads the chosen category back through getItem.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.sticker.bean.StickerCate;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

import java.util.ArrayList;
import java.util.List;

class CategoryAdapter extends SelectableAdapter<SelectableViewHolder> {

    final StickerCategoryFragment owner;
    private List<StickerCate> cates = new ArrayList<StickerCate>();

    public CategoryAdapter(StickerCategoryFragment owner, RecyclerView recyclerView, List cates) {
        super(recyclerView);
        this.owner = owner;
        // The list is copied, so later changes to the fragment's list do not show up here.
        this.cates.addAll(cates);
        // Replaces the fragment's loader with the singleton, so every binding uses the same
        // instance.
        owner.imageLoader = ImageLoader.getInstance();
    }

    public StickerCate getCategory(int position) {
        return cates.get(position);
    }

    @Override
    public int getItemCount() {
        return cates.size();
    }

    @Override
    public void bindSelectableHolder(SelectableViewHolder holder, int position) {
        super.bindSelectableHolder(holder, position);
        // The cast holds because createItemHolder builds only CategoryViewHolder rows.
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        owner.imageLoader.displayImage(getCategory(position).getPreviewUrl(), categoryHolder.thumbView, owner.displayOptions);
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public void onBindViewHolder(SelectableViewHolder holder, int position) {
        // Routing through bindSelectableHolder keeps the base class's binding on every bind.
        bindSelectableHolder(holder, position);
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SelectableViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = owner.getActivity().getLayoutInflater().inflate(R.layout.item_sticker_category, parent, false);
        return new CategoryViewHolder(view);
    }
}
