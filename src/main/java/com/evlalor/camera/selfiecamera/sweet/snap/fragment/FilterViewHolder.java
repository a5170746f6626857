/*
 * Holds the views of one filter row, looked up once from item_filter_layout so that
 * FilterAdapter.bindSelectableHolder and FilterPanelFragment.setItemSelected can reach them
 * directly.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

public class FilterViewHolder extends SelectableViewHolder {
    final FilterAdapter adapter;
    ImageView checkMark;
    ImageView colorIcon;
    ImageView previewImage;
    View selectionFrame;
    ViewGroup spinner;
    TextView titleView;

    public FilterViewHolder(FilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = (TextView) itemView.findViewById(R.id.text_title);
        this.colorIcon = (ImageView) itemView.findViewById(R.id.imageView);
        this.previewImage = (ImageView) itemView.findViewById(R.id.preview);
        this.checkMark = (ImageView) itemView.findViewById(R.id.check_mark);
        // The spinner is the view the fragment rotates on orientation change and the adapter
        // rotates on each bind.
        this.spinner = (ViewGroup) itemView.findViewById(R.id.spinner);
        this.selectionFrame = itemView.findViewById(R.id.selectionFrame);
    }
}
