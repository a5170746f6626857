/*
 * Triggers the next page load when a RecyclerView is scrolled to its end. On every scroll event it
 * reads the last visible position and asks the owning activity to start loading, but only if the
 * activity still allows more.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

class ActivityScrollListener extends RecyclerView.OnScrollListener
{
    final ActivityActivity activity;

    ActivityScrollListener(ActivityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The cast assumes the list uses a LinearLayoutManager. With 20 items, position 19 is the
        // end: 20 - 1 == 19 starts loading if canLoadMore allows it.
        int lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        Log.e("TAG", "LAST VISIBLE ITEM POSITION IS "+lastPos);

        // Nothing more is requested once canLoadMore is false.
        if (recyclerView.getAdapter().getItemCount() - 1 == lastPos && activity.canLoadMore())
            activity.startLoading();
    }
}
