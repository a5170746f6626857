/*
 * Handles a change on the rating bar by showing the score in a toast, then opening the
 * store-rating dialog for five stars or the feedback dialog otherwise, and finally dismissing the
 * rating dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.widget.RatingBar;
import android.widget.Toast;

class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
	final  RatingDialog dialog;

	RatingBarListener(RatingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		Toast.makeText(dialog.getContext(), "score: "+rating, Toast.LENGTH_SHORT).show();
		// This is an exact float comparison: 5.0 opens RateUsDialog, while 4.5 or any lower value
		// opens FeedbackDialog.
		if(rating == 5) {
			new RateUsDialog(dialog.context).show();
		} else {
			new FeedbackDialog(dialog.context).show();
		}
		dialog.dismiss();
	}
}
