package com.evlalor.camera.selfiecamera.sweet.snap.selection;

/**
 * Called on long press; the adapter's selection is left unchanged.
 */
public interface ItemLongClickListener {
	void onItemLongClick(int position, SelectableAdapter adapter);
}
