/*
 * Base for grid and list adapters that put an optional header view above the data rows. Every
 * adapter position goes through getRealPosition to reach a data index, and subclasses only create
 * and bind data rows. When attached to a GridLayoutManager it installs HeaderSpanSizeLookup so the
 * header gets a full row.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with an optional header at position 0 that spans the whole grid row. The data list is
 * the caller's own, kept by reference, so items the caller adds later show after a notify.
 */
public abstract class HeaderRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Starts empty, so before addDatas the adapter shows only the header, if one is set.
     */
    private List<T> datas = new ArrayList<T>();
    private View headerView;

    /**
     * Called only for data rows, and viewType is always TYPE_NORMAL because getItemViewType
     * returns nothing else for them.
     */
    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    /**
     * position is already the data index with the header offset removed.
     */
    public abstract void onBind(RecyclerView.ViewHolder holder, int position, T data);

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        this.headerView = null;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than appending to it, so the caller keeps ownership of
     * the list.
     */
    public void addDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            // The one header view moves to the new holder when the old one is dropped.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new HeaderHolder(headerView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header view is shown as given, so there is nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        int pos = getRealPosition(position);
        onBind(holder, pos, datas.get(pos));
    }

    /**
     * With a header, adapter position 2 is data index 1; without one the two numbers are the same.
     */
    public int getRealPosition(int position) {
        return headerView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The header counts as one extra row, so a header and 3 items give 4 rows.
        return headerView == null ? datas.size() : datas.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is set only if the layout manager is already a grid when the adapter
        // attaches.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new HeaderSpanSizeLookup(this, (GridLayoutManager) manager));
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
