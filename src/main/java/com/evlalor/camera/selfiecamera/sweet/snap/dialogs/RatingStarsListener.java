package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.os.Handler;

import com.evlalor.camera.selfiecamera.sweet.snap.controller.OnSelectionListener;

/**
 * Handles a tap on the star images.
 */
class RatingStarsListener implements OnSelectionListener {
	final  RatingDialog dialog;

	RatingStarsListener(RatingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSelected(int starIndex) {
		// starIndex is the tapped star's position from 0: 4, the fifth star, opens RateUsDialog;
		// any other opens FeedbackDialog.
		if(starIndex == 4) {
			new RateUsDialog(dialog.context).show();
		} else {
			new FeedbackDialog(dialog.context).show();
		}
		// The rating dialog closes 100 ms after the follow-up dialog is shown, on the main thread.
		new Handler(dialog.context.getMainLooper()).postDelayed(new DismissRunnable(this), 100);
	}
}
