package com.evlalor.camera.selfiecamera.sweet.snap.widget;

public interface OnCameraChangedListener {

	/**
	 * The CameraLayout runnables report success with the facing index and failure with the raw
	 * camera id.
	 */
	public void onCameraOpened(int facingIndex);
	public void onCameraOpenFailed(int cameraId);
	public void onCameraSwitchStarted();

}
