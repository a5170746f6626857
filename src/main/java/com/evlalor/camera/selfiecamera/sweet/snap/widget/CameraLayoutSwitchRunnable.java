package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import com.evlalor.camera.selfiecamera.sweet.snap.exceptions.ConnectCameraFailedException;

/**
 * 功能: 切换相机
 */
public class CameraLayoutSwitchRunnable implements Runnable {
	final CameraLayout layout;
	int nextIndex;

	public CameraLayoutSwitchRunnable(CameraLayout layout) {
		this.layout = layout;
	}

	public void setPendingIndex(int nextIndex) {
		this.nextIndex = nextIndex;
	}

	public void run() {
		// Holding CameraLayout.lock serializes camera opening with other holders of the lock.
		// stopped is checked inside the lock.
		synchronized (CameraLayout.lock) {
			if (!layout.stopped) {
				try {
					// cameraId changes only after the camera opens. A failure keeps the
					// previous id and posts the failure callback to the handler.
					layout.cameraController.switchCamera(nextIndex);
					layout.cameraId = nextIndex;
					layout.handler.post(layout.openPreviewRunnable);
				} catch (ConnectCameraFailedException e) {
					e.printStackTrace();
					layout.handler
							.post(new CameraLayoutFailureRunnable(this));
				}
			}
		}

	}
}
