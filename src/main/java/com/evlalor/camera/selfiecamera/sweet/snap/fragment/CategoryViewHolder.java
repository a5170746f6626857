/*
 * Row holder for the category strip. It looks up the thumbnail ImageView once, at creation, so
 * that CategoryAdapter can load a preview into it on each bind.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;
import android.widget.ImageView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

class CategoryViewHolder extends SelectableViewHolder {
    public ImageView thumbView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        thumbView = (ImageView) itemView.findViewById(R.id.image_sticker_category_content);
    }
}
