package com.evlalor.camera.selfiecamera.sweet.snap.widget;

public interface OnCaptureStateListener {

	/**
	 * The CameraLayout runnables report success with a resolved camera id and failure with the raw
	 * index.
	 */
	public void onCaptureSucceeded(int id);
	public void onCaptureFailed(int id);
	public void onCaptureReset();

}
