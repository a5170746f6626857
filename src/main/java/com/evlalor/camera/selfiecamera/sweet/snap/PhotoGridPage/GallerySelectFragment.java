/*
 * Shows the device's photo albums as a one-column list, loaded from LocalPhotoManager when the
 * view is created. updateData fetches the albums again and refreshes the list; it uses the adapter
 * made in onCreateView, so it must only run after the view exists.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.LocalPhotoManager;

public class GallerySelectFragment extends Fragment {
    private View rootView;
    GalleryPickerAdapter galleryPickerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView  = inflater.inflate(R.layout.fragment_gallery_picker, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // A span count of 1 makes the grid a vertical list of single rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(),1);
        recyclerView.setLayoutManager(gridLayoutManager);
        galleryPickerAdapter = new GalleryPickerAdapter(this,
                LocalPhotoManager.getInstance(getActivity()).getAlbum());
        recyclerView.setAdapter(galleryPickerAdapter);
        return rootView;
    }

    public void updateData(){
        galleryPickerAdapter.updateData(LocalPhotoManager.getInstance(getActivity()).getAlbum());
    }
}
