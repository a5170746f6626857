/*
 * Click handler for FeedbackDialog's close control; it only dismisses the dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
	final FeedbackDialog dialog;

	FeedbackCloseListener(FeedbackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
