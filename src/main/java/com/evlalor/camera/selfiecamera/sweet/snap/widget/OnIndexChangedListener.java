package com.evlalor.camera.selfiecamera.sweet.snap.widget;

public interface OnIndexChangedListener {

	/**
	 * Receives the new index after a change; its range is defined by the caller.
	 */
	void onIndexChanged(int newIndex);

}
