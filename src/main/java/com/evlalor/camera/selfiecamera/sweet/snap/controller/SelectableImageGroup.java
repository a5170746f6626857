/*
 * Lets several image views share one click listener, so that a click marks the views up to the
 * clicked one with the select image. The registered OnSelectionListener then receives the clicked
 * view's index.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.controller;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectableImageGroup {

    /**
     * The order of addImageView calls sets each view's index, and SelectionClickListener uses that
     * order to decide which images to mark.
     */
    List<ImageView> imageViews = new ArrayList<ImageView>();
    OnSelectionListener listener;
    private View.OnClickListener clickListener = new SelectionClickListener(this);

    public SelectableImageGroup() {

    }

    public void addImageView(ImageView imageView) {
        imageViews.add(imageView);
        imageView.setOnClickListener(clickListener);
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }

}
