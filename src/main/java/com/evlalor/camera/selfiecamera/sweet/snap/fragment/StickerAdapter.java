/*
 * RecyclerView adapter listing FilterManager's custom filters for management. The count and each
 * row both read FilterManager.getInstance().getCustomFilters() at call time, so the rows follow
 * that list whenever notifyDataSetChanged runs. Each row shows a preview, a colour swatch, a name
 * and a delete button.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;

class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {

	final StickerListFragment fragment;
	
	StickerAdapter( StickerListFragment stickerListFragment) {
		fragment=stickerListFragment;
	}

	public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_manage, parent, false);
		return new StickerViewHolder(this,convertView);
	}

	public void onBindViewHolder(StickerViewHolder holder, int position) {
    	BaseFilter sticker = FilterManager.getInstance().getCustomFilters().get(position);
    	ImageLoader.getInstance().displayImage("file://"+sticker.getPriview(), holder.previewImage);
    	holder.colorImage.setImageDrawable(createColorDrawable(sticker.getColor()));
    	holder.nameText.setText(sticker.getName());
    	// A new listener on every bind ties the delete button to this row's sticker and replaces
    	// any listener left from a previous row.
    	holder.deleteButton.setOnClickListener(new StickerItemClickListener(this, sticker));
	}

	@Override
	public int getItemCount() {
		return FilterManager.getInstance().getCustomFilters().size();
	}
	
	/**
	 * Builds a new oval swatch filled with the sticker's colour on each bind.
	 */
	private Drawable createColorDrawable(int color){
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(color);
		return drawable;
	}
	
}
