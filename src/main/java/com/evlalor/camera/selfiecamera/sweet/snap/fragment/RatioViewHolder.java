/*
 * Row holder for the ratio list: it finds the preview icon and the badge once at creation, so
 * RatioListAdapter's binds set them without repeated findViewById calls.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;
import android.widget.ImageView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

class RatioViewHolder extends SelectableViewHolder {
    ImageView icon;
    ImageView badge;
    final RatioListAdapter adapter;

    public RatioViewHolder(RatioListAdapter adapter, View v) {
        super(v);
        this.adapter=adapter;
        icon = (ImageView) v.findViewById(R.id.image_view_item);
        badge = (ImageView) v.findViewById(R.id.iv_badge);
    }
    
}
