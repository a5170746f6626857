/*
 * Delete-button handler for one sticker row. It logs the click, then refuses the deletion with a
 * toast when the sticker equals either FilterManager's current filter or AppState's bean.
 * Otherwise it asks StickerListFragment to show the confirmation dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;
import android.widget.Toast;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.events.MainMenuEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;

class StickerItemClickListener implements View.OnClickListener {
	final StickerAdapter adapter;
	final BaseFilter sticker;
	StickerItemClickListener(StickerAdapter stickerAdapter,  BaseFilter baseFilter) {
		adapter=stickerAdapter;
		sticker=baseFilter;
	}
	@Override
	public void onClick(View v) {
		MainMenuEvents.logManageDelete();
    	BaseFilter currentFilter = AppState.getInstance().getBean();
    	BaseFilter selectedFilter = FilterManager.getCurrent();
    	// Uses equals, not identity, so an equal copy of the sticker also counts as in use.
    	boolean inUse = (selectedFilter != null && sticker.equals(selectedFilter)) || (currentFilter != null && sticker.equals(currentFilter));
    	if(inUse){
    		Toast.makeText(adapter.fragment.getContext(), R.string.illegal_delete, Toast.LENGTH_SHORT).show();
    	}else{
    		adapter.fragment.showDeleteDialog(v.getContext(), sticker);
    	}
	}
}
