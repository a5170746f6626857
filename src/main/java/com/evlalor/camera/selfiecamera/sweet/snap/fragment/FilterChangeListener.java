/*
 * Message listener for the sticker list: on a filter-change tag, and only while the fragment has
 * an activity, it posts an adapter refresh.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class FilterChangeListener implements MessageListener {
	final StickerListFragment fragment;
	FilterChangeListener( StickerListFragment stickerListFragment) {
		this.fragment=stickerListFragment;
	}
	@Override
	public boolean onMessage(TaggedMessage message) {
		if (message.tag== MessageTag.DOWNLOAD_FILTER_CNANGE&&fragment.getActivity()!=null) {
			// Adapter changes must run on the UI thread, so the refresh is posted there rather
			// than run on the delivering thread.
			fragment.getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
		}
		return false;
	}
	
}
