/*
 * Positive-button handler of the delete-sticker dialog. It removes the sticker from FilterManager,
 * deletes its source directory, refreshes the list and then broadcasts a filter-change message.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.content.DialogInterface;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class DeleteStickerListener implements DialogInterface.OnClickListener {

	final BaseFilter sticker;
	final StickerListFragment fragment;
	
	DeleteStickerListener( StickerListFragment stickerListFragment,  BaseFilter baseFilter) {
		fragment=stickerListFragment;
		sticker=baseFilter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FilterManager.getInstance().removeFilter(sticker);
		FileUtils2.deleteDirectory(sticker.getSourceDir());
		// The adapter rereads FilterManager's custom filter list when refreshed, so the refresh
		// comes after the removal.
		fragment.adapter.notifyDataSetChanged();
		// Listeners registered for this tag, such as a FilterChangeListener, learn that the
		// filters changed.
		MessageDeliverHelper.getInstance().deliver(new TaggedMessage(MessageTag.DOWNLOAD_FILTER_CNANGE, null));
	}

}
