package com.evlalor.camera.selfiecamera.sweet.snap.selection;

/**
 * Called after the adapter has already marked the clicked position selected.
 */
public interface ItemSelectListener {
	void onItemSelected(int position, SelectableAdapter adapter);
}
