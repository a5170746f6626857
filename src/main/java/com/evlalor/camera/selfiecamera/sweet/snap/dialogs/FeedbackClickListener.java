/*
 * Click handler that starts the feedback email through the application instance rather than the
 * dialog's context, then dismisses the feedback dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppActionUtils;

class FeedbackClickListener implements View.OnClickListener {
	final FeedbackDialog dialog;

	FeedbackClickListener(FeedbackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppActionUtils.sendFeedbackEmail(SelfieApplication.getInstance());
		dialog.dismiss();
	}
}
