/*
 * Holds the child views of one inflated hot-filter grid cell. The constructor looks each one up by
 * id once, so NewFilterAdapter.onBind can fill the name, preview, color strip, new badge and
 * download flag directly on every rebind.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class HotFilterHolder extends RecyclerView.ViewHolder {
    final NewFilterAdapter adapter;
    /**
     * The cell's root view; the adapter replaces its layout params on every bind.
     */
    public View rootView;
    public ImageView newHintView;
    public TextView nameView;
    public ImageView preview;
    public View colorView;
    public ImageView downloadFlag;

    public HotFilterHolder(NewFilterAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        preview = (ImageView) view.findViewById(R.id.filter_preview);
        colorView = view.findViewById(R.id.color_bottom);
        nameView = (TextView) view.findViewById(R.id.filter_name);
        downloadFlag = (ImageView) view.findViewById(R.id.download_flag);
        newHintView = (ImageView) view.findViewById(R.id.new_hint);
    }
}
