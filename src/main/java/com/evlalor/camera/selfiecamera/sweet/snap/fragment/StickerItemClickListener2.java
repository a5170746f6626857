/*
 * Handles taps on sticker grid images, taking the row position from the tag StickerAdapter2 set. A
 * tap on a row other than the selected one does one of three things by download state: it applies
 * the sticker, starts its download, or does nothing. Each such tap also marks the sticker clicked
 * and rebinds the row, which hides its "new" badge.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynStickerBean;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel;

class StickerItemClickListener2 implements View.OnClickListener {

    final StickerFragment owner;

    StickerItemClickListener2(StickerFragment owner){
      this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Holds the tag StickerAdapter2 set at bind time.
        int position = (int) v.getTag();
        if(position != owner.selectedIndex){
            DynStickerBean sticker = DynamicStickerModel.getInstance().getStickerList().get(position);
            switch (sticker.getDownlaodState()) {
                case -1:
                case 2:
                    owner.applySticker(sticker);
                    // Set after applySticker, which relies on the old index to clear the previous
                    // row's mark.
                    owner.selectedIndex = position;
                    break;
                case 0:
                    // Selection does not move here. The row rebinds through
                    // StickerDownloadListener when the download finishes or fails.
                    DynamicStickerModel.getInstance().downLoadSticker(sticker);
                    break;
                default:
                    break;
            }
            sticker.setClick(true);
            owner.adapter.notifyItemChanged(position);
        }
    }
}
