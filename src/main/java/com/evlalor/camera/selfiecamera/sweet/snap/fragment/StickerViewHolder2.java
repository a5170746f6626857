/*
 * Row holder for the dynamic-sticker grid that finds its five views once, at creation.
 * StickerAdapter2 then toggles the mark, badge, download icon and progress bar on every bind, and
 * tags the image with the row position.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class StickerViewHolder2 extends RecyclerView.ViewHolder {
    ImageView stickerImage;
    ImageView downloadIcon;
    ImageView selectedMark;
    ImageView newBadge;
    ProgressBar progressBar;
    final StickerAdapter2 owner;

    public StickerViewHolder2(StickerAdapter2 owner, View itemView) {
        super(itemView);
        this.owner = owner;
        stickerImage = (ImageView) itemView.findViewById(R.id.tab_content_item_img);
        downloadIcon = (ImageView) itemView.findViewById(R.id.item_download);
        selectedMark = (ImageView) itemView.findViewById(R.id.item_selected_icon);
        // The badge reuses the new_filter_cursor id, which StickerFragment also looks up in its
        // own layout for the slider hint.
        newBadge = (ImageView) itemView.findViewById(R.id.new_filter_cursor);
        progressBar = (ProgressBar) itemView.findViewById(R.id.item_download_progress);
    }
}
