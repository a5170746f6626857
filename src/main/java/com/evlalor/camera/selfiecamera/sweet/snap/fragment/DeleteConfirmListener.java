/*
 * Handles the positive button of PhotoGridFragment's delete dialog: it logs the delete, drops the
 * selected names from the grid list and asks DynamicStickerModel to delete them. It then clears
 * the selection and refreshes the grid.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.content.DialogInterface;

import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel;
import com.evlalor.camera.selfiecamera.sweet.snap.events.ManageEvents;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PhotoGridFragment owner;

    DeleteConfirmListener(PhotoGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ManageEvents.logDynamicDelete();
        owner.photoNames.removeAll(owner.selectedNames);
        DynamicStickerModel.getInstance().deleteSticker(owner.selectedNames);
        // Clearing comes after deleteSticker because that call reads this same selected list.
        owner.selectedNames.clear();
        owner.adapter.notifyDataSetChanged();
        owner.onAfterDelete();
    }
}
