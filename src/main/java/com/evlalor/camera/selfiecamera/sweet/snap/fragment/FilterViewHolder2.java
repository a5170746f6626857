/*
 * Holds the views of one filter_item_layout card. Each view is looked up once by id, so
 * FilterAdapter2's binding and the fragment's setItemSelected can set them without searching
 * again.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

class FilterViewHolder2 extends SelectableViewHolder {
    ImageView thumbnail;
    TextView nameText;
    ImageView selectedMark;
    /**
     * Rotated during binding and by the fragment when orientation changes.
     */
    ViewGroup rotatingContainer;
    ImageView colorPreview;
    View backgroundView;

    public FilterViewHolder2(FilterAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = (TextView) itemView.findViewById(R.id.filter_item_name);
        colorPreview = (ImageView) itemView.findViewById(R.id.filter_item_image_color);
        thumbnail = (ImageView) itemView.findViewById(R.id.filter_item_image);
        selectedMark = (ImageView) itemView.findViewById(R.id.filter_selected_mark);
        rotatingContainer = (ViewGroup) itemView.findViewById(R.id.rotatingContainer);
        backgroundView =itemView.findViewById(R.id.background);
    }

    /**
     * Adapter that created this holder.
     */
    final FilterAdapter2 adapter;

}
