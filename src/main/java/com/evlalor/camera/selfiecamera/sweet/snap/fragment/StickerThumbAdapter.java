/*
 * Feeds the thumbnail strip for one category from an array of preview URLs, with one invisible,
 * disabled header row placed ahead of them. Row positions therefore run one past the array:
 * binding reads previewUrls[position - 1], and StickerCategoryFragment subtracts one before
 * calling getItem. Rows animate in through the fragment's CategoryAnimator until
 * CategoryScrollListener turns animation off for this adapter.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

class StickerThumbAdapter extends SelectableAdapter<SelectableViewHolder> {
    final StickerCategoryFragment owner;
    private String[] previewUrls;
    /**
     * getItemViewType returns only these two types, so createItemHolder always returns a holder.
     */
    private final int headerViewType = 1, itemViewType = 2;
    /**
     * Starts true for each new adapter; once it is set to false, nothing here sets it back.
     */
    private boolean animationEnabled = true;

    public StickerThumbAdapter(StickerCategoryFragment owner, Context context, RecyclerView recyclerView, String[] paths) {
        super(recyclerView);
        this.owner = owner;
        previewUrls = paths;
    }

    public String getPreviewUrl(int position) {
        return previewUrls[position];
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; for example, 3 URLs give 4 rows.
        return previewUrls.length + 1;
    }

    @Override
    public void bindSelectableHolder(SelectableViewHolder holder, int position) {
        super.bindSelectableHolder(holder, position);
        int viewType = getItemViewType(position);
        if (viewType == itemViewType) {
            ThumbViewHolder thumbHolder = (ThumbViewHolder) holder;
            // Row 1 shows previewUrls[0], row 2 shows previewUrls[1], and so on.
            owner.imageLoader.displayImage(getPreviewUrl(position - 1), thumbHolder.thumbView, owner.displayOptions);
            if (animationEnabled) {
                owner.viewLinker.animateItemIn(holder, position);
            }
        } else if (viewType == headerViewType) {
            // The header row is never selectable.
            holder.getItemView().setEnabled(false);
        }
    }

    // Position 0 is an invisible spacer placed ahead of the stickers.
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerViewType : itemViewType;
    }

    @Override
    public Object getItem(int position) {
        // Takes an array index, not a row position, so callers subtract one for the header.
        return getPreviewUrl(position);
    }

    @Override
    public void onBindViewHolder(SelectableViewHolder holder, int position) {
        bindSelectableHolder(holder, position);
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SelectableViewHolder createItemHolder(ViewGroup parent, int viewType) {
        SelectableViewHolder holder = null;
        if (viewType == itemViewType) {
            View view = owner.getActivity().getLayoutInflater().inflate(R.layout.item_sticker_thumb, parent, false);
            holder = new ThumbViewHolder(view);
        } else if (viewType == headerViewType) {
            View view = owner.getActivity().getLayoutInflater().inflate(R.layout.item_sticker_thumb_header, parent, false);
            // Hidden and unclickable, the header only takes up space.
            view.setVisibility(View.INVISIBLE);
            view.setClickable(false);
            holder = new SelectableViewHolder(view);
        }
        return holder;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
