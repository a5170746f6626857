/*
 * Row holder for the sticker list: it finds the preview image, colour swatch, name text and delete
 * button once when the row is inflated, so StickerAdapter's binds only set them. The
 * item_sticker_manage layout must contain views with these ids.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class StickerViewHolder extends RecyclerView.ViewHolder {
	final StickerAdapter adapter;
	ImageView previewImage;
	ImageView colorImage;
    TextView nameText;
    ImageButton deleteButton;
    public StickerViewHolder(StickerAdapter adapter, View view) {
    	
    	super(view);
    	this.adapter =adapter;
		previewImage=(ImageView) view.findViewById(R.id.image_view_item);
		colorImage = (ImageView) view.findViewById(R.id.image_swatch);
	    nameText = (TextView) view.findViewById(R.id.text_name);
	    deleteButton = (ImageButton) view.findViewById(R.id.button_delete);
	}

}
