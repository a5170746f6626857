/*
 * Holds the footer row's progress bar for ActivityAdapter. The view is looked up once, by id, when
 * the holder is created.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

class ProgressViewHolder extends RecyclerView.ViewHolder {
    final ActivityAdapter adapter;
    public ProgressBar progressBar;

    public ProgressViewHolder(ActivityAdapter activityAdapter, View view) {
        super(view);
        this.adapter = activityAdapter;
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    }
}
