/*
 * Dismisses the rating dialog held by the listener. RatingStarsListener posts it 100 ms after it
 * opens the follow-up dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

class DismissRunnable implements Runnable {
	final RatingStarsListener listener;

	DismissRunnable(RatingStarsListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.dialog.dismiss();
	}
}
