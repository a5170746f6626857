/*
 * Reports a failed camera switch to the layout's camera-changed listener, passing the index the
 * switch runnable tried to open; nothing happens when no listener is set.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

/**
 * 功能:切换相机失败的时候通知其他服务
 */
class CameraLayoutFailureRunnable implements Runnable {

	final CameraLayoutSwitchRunnable switchRunnable;

	CameraLayoutFailureRunnable(CameraLayoutSwitchRunnable switchRunnable) {
		this.switchRunnable = switchRunnable;
	}

	@Override
	public void run() {
		if (switchRunnable.layout.cameraChangedListener != null) {
			switchRunnable.layout.cameraChangedListener
					.onCameraOpenFailed(switchRunnable.nextIndex);
		}
	}
}
