package com.evlalor.camera.selfiecamera.sweet.snap.controller;

import android.view.View;
import android.widget.ImageView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

class SelectionClickListener implements View.OnClickListener {
    final SelectableImageGroup group;

    SelectionClickListener(SelectableImageGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Views up to and including the clicked one get the select image, the ones after it unselect
        int imageRes = R.drawable.radio_button_select;
        // If the clicked view is not in the group, every view gets the select image.
        for (ImageView imageView : group.imageViews) {
            imageView.setImageResource(imageRes);
            if (imageView.equals(v)) {
                imageRes = R.drawable.radio_button_unselect;
            }
        }

        if (group.listener != null) {
            // Reports the view's position in add order, or -1 if the view was never added.
            group.listener.onSelected(group.imageViews.indexOf(v));
        }

    }
}
