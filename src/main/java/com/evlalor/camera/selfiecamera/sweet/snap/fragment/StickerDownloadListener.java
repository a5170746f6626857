/*
 * Keeps StickerFragment's grid in step with the sticker model's downloads. A finished or failed
 * download rebinds just that sticker's row, found by its index in the adapter's list. A finished
 * network sync reruns refreshUsingSticker to reapply the current sticker.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynStickerBean;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel;

import java.util.List;

class StickerDownloadListener implements DynamicStickerModel.DownloadListener {

    final StickerFragment owner;

    StickerDownloadListener(StickerFragment owner){
        this.owner = owner;
    }

    @Override
    public void onDownLoadComplete(DynStickerBean bean) {
        // Rebinding refreshes the row's download icon and progress bar for the new state.
        owner.adapter.notifyItemChanged(owner.adapter.findPosition(bean));
    }

    @Override
    public void onDownLoadFailed(DynStickerBean bean) {
        owner.adapter.notifyItemChanged(owner.adapter.findPosition(bean));
    }

    @Override
    public void onNetStickerSycComplete(List<DynStickerBean> stickerBeenList) {
        owner.refreshUsingSticker();
    }
}
