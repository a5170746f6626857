/*
 * Callbacks a host activity implements to learn about option changes made in
 * CameraOptionsFragment's panel.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

public interface CameraOptionListener extends PageListener {
	
	void onLomoChanged(boolean open);
	
	void onSettingsClicked();
	
	void onFlashModeChanged(int mode);
	
	void onCameraIdChanged(int cameraId);
	
	void onDelayChanged(int delayTime);

}
