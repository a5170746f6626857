/*
 * Row holder for thumbnail rows that looks up the image view once, so StickerThumbAdapter can load
 * a sticker preview into it on each bind. The header row uses a plain SelectableViewHolder
 * instead.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;
import android.widget.ImageView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

class ThumbViewHolder extends SelectableViewHolder {
    public ImageView thumbView;

    public ThumbViewHolder(View itemView) {
        super(itemView);
        thumbView = (ImageView) itemView.findViewById(R.id.tab_content_item_img);
    }
}
