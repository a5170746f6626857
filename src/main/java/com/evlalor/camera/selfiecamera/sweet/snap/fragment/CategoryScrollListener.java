/*
 * Turns off item entry animations in the sticker thumbnail strip as soon as its scroll state
 * changes, so rows bound during a scroll appear without animating. Only a newly built
 * StickerThumbAdapter starts with animations on again.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.support.v7.widget.RecyclerView;

class CategoryScrollListener extends RecyclerView.OnScrollListener {

    final StickerCategoryFragment owner;

    CategoryScrollListener(StickerCategoryFragment owner){
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ((StickerThumbAdapter) owner.thumbRecycler.getAdapter()).setAnimationEnabled(false);
    }
}
