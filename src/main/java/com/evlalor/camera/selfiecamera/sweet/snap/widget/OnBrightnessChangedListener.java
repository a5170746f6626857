package com.evlalor.camera.selfiecamera.sweet.snap.widget;

public interface OnBrightnessChangedListener {

	/**
	 * Receives the new brightness after a change, from -20 to 20.
	 */
	void onBrightnessChanged(int brightness);

}
