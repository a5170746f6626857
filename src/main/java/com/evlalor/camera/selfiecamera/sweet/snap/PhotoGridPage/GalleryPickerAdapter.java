/*
 * Shows each album as a row with its cover, name and photo count, and turns a tap into a
 * GALLERY_SELECTED message carrying that album, sent through MessageDeliverHelper to whoever
 * listens. The list reference is held rather than copied, and updateData swaps it and redraws
 * every row.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.Album;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

import java.util.ArrayList;
import java.util.List;

class GalleryPickerAdapter extends RecyclerView.Adapter<GalleryPickerHodler> {
    final GallerySelectFragment fragment;

    List<Album> albumList = new ArrayList<>();

    public GalleryPickerAdapter(GallerySelectFragment fragment,List<Album> data){
        this.fragment = fragment;
        albumList = data;
    }

    public void updateData(List<Album> data){
        albumList = data;
        notifyDataSetChanged();
    }

    @Override
    public GalleryPickerHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_gallery_pick_item, parent, false);
        return new GalleryPickerHodler(this, view);
    }

    @Override
    public void onBindViewHolder(GalleryPickerHodler holder, int position) {
        final Album album = albumList.get(position);
        ImageLoader.getInstance().displayImage("file://" + album.getCoverPath(), holder.picWall);
        holder.nameWall.setText(album.getName());
        // Appending an empty string turns the count into text; an int passed alone to setText
        // would be taken as a resource id.
        holder.numberWall.setText(album.getPhotoNumber() + "");
        // The listener is set again on every bind so a recycled row sends the album now shown at
        // its position.
        holder.itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDeliverHelper.getInstance().deliver(new TaggedMessage(MessageTag.GALLERY_SELECTED, album));
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
