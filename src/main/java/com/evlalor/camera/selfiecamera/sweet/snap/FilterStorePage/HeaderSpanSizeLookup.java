/*
 * Tells a GridLayoutManager how many spans each adapter position takes, asking the adapter whether
 * the position is the header.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import android.support.v7.widget.GridLayoutManager;

/**
 * Gives the header the whole row and every other item one span.
 */
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HeaderRecyclerAdapter adapter;
    final GridLayoutManager manager;

    HeaderSpanSizeLookup(HeaderRecyclerAdapter adapter, GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // With a span count of 3 the header takes 3 and fills the first row on its own, and each
        // data row takes 1.
        return adapter.getItemViewType(position) == HeaderRecyclerAdapter.TYPE_HEADER ? manager.getSpanCount() : 1;
    }
}
