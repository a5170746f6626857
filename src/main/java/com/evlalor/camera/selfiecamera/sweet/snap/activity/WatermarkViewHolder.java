/*
 * Selectable holder for one watermark row. It finds the row's ImageView once at creation and
 * exposes it through getImageView for WatermarkAdapter to fill.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;
import android.widget.ImageView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

class WatermarkViewHolder extends SelectableViewHolder {
    final WatermarkAdapter adapter;
    private ImageView imageView;

    public WatermarkViewHolder(WatermarkAdapter watermarkAdapter, View view) {
        super(view);
        this.adapter = watermarkAdapter;
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
    }

    public ImageView getImageView() {
        return this.imageView;
    }
}
