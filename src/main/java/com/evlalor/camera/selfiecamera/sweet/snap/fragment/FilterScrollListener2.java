/*
 * Turns off image loading on the fragment's FilterAdapter2 with setImageLoadingEnabled(false)
 * whenever the scroll state changes.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.support.v7.widget.RecyclerView;

class FilterScrollListener2 extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The adapter comes from the fragment's field, and the cast expects a FilterAdapter2.
        FilterAdapter2 adapter = (FilterAdapter2) fragment.recyclerView.getAdapter();
        adapter.setImageLoadingEnabled(false);
    }

    FilterScrollListener2(FilterListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FilterListFragment fragment;

}
