/*
 * Clears the adapter's checkable flag on every scroll state change of the filter list, reaching
 * the adapter through the fragment's filterList rather than the recyclerView argument.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.support.v7.widget.RecyclerView;

class FilterScrollListener extends RecyclerView.OnScrollListener {
    final FilterPanelFragment fragment;

    FilterScrollListener(FilterPanelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ((FilterAdapter) this.fragment.filterList.getAdapter()).setCheckable(false);
    }
}
