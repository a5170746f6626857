/*
 * Holds the image and text views of one list row so ActivityAdapter can bind an item without
 * looking the views up again. Both views are found once, by id, in the constructor.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

class ItemViewHolder extends RecyclerView.ViewHolder {
    final ActivityAdapter adapter;
    public ImageView imageView;
    public TextView textView;

    public ItemViewHolder(ActivityAdapter activityAdapter, View view) {
        super(view);
        this.adapter = activityAdapter;
        this.imageView = (ImageView) view.findViewById(R.id.iv_img);
        this.textView = (TextView) view.findViewById(R.id.tv_text);
    }
}
