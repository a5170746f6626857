/*
 * RecyclerView adapter over the fragment's photoNames list. Each row shows the preview image for
 * its name and a check mark when that name is in selectedNames. All rows share the fragment's item
 * click listener.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
	final PhotoGridFragment owner;

	PhotoAdapter(PhotoGridFragment owner) {
		this.owner = owner;
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, int position) {
		bindPhotoHolder(holder, position);
	}

	public PhotoViewHolder inflateHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.photo_holder_common, parent, false);
		return new PhotoViewHolder(this, itemView);
	}

	public void bindPhotoHolder(PhotoViewHolder holder, int position) {
		String photoName = owner.photoNames.get(position);
		boolean needRefresh = false;
		String loadUri = "file://" + AppConfig.stickerPreviewDir + "/" + photoName;
		// The view's tag holds the name last loaded into it, so a recycled holder rebound to the
		// same name skips reloading and only its check mark is updated.
		if (holder.photoView.getTag() == null) {
			needRefresh = true;
		} else if (!((String) holder.photoView.getTag()).equals(photoName)) {
			needRefresh = true;
		}
		if (needRefresh) {
			ImageLoader.getInstance().displayImage(loadUri, holder.photoView);
		}
		if (owner.selectedNames.contains(photoName)) {
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the check mark's layout space.
			holder.checkMark.setVisibility(View.INVISIBLE);
		}
		holder.photoView.setTag(photoName);
		holder.photoView.setOnClickListener(owner.itemClickListener);
	}

	@Override
	public int getItemCount() {
		return owner.photoNames.size();
	}
}
