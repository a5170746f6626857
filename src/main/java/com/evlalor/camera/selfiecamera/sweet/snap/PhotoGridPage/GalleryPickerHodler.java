/*
 * Holds the views of one album row, found once when the row is inflated, so each bind can set the
 * cover, name, count and click target without searching the layout again.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

class GalleryPickerHodler extends RecyclerView.ViewHolder{
    final GalleryPickerAdapter adapter;
    ImageView picWall;
    TextView nameWall,numberWall;
    RelativeLayout itemRootView;
    public GalleryPickerHodler(GalleryPickerAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        picWall = (ImageView) itemView.findViewById(R.id.picwall);
        nameWall = (TextView) itemView.findViewById(R.id.wallname);
        numberWall = (TextView) itemView.findViewById(R.id.wallnumber);
        itemRootView = (RelativeLayout) itemView.findViewById(R.id.itemRootView);
    }
}
