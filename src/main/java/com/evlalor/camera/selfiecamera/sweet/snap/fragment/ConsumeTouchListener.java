/*
 * Touch listener that reports every touch as handled, so touches on the options panel's background
 * go no further.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	
	final CameraOptionsFragment fragment;
	
	ConsumeTouchListener( CameraOptionsFragment cameraOptionsFragment) {
		fragment=cameraOptionsFragment;
	}
	@Override
	public boolean onTouch(View childView,  MotionEvent event) {
		return true;
	}
	
}
