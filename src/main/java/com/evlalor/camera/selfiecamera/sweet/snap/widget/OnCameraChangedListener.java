package com.evlalor.camera.selfiecamera.sweet.snap.widget;

public interface OnCameraChangedListener {

	/**
	 * The CameraLayout runnables report success with a resolved camera id and failure with the raw
	 * index.
	 */
	public void onCameraOpened(int id);
	public void onCameraOpenFailed(int id);
	public void onCameraSwitchStarted();

}
