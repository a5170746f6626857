/*
 * Row holder for the photo grid that looks up the photo image and the check mark once, when the
 * row is inflated, so binding only reads these fields.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

	ImageView photoView;
	ImageView checkMark;
	final PhotoAdapter adapter;

	public PhotoViewHolder(PhotoAdapter adapter,View itemView) {
		super(itemView);
		this.adapter = adapter;
		photoView = (ImageView) itemView.findViewById(R.id.photo_view);
		checkMark = (ImageView) itemView.findViewById(R.id.check_mark);
	}
}
