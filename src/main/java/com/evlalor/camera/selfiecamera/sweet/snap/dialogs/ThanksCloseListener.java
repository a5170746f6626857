/*
 * Click handler that only dismisses the rate-us dialog and leaves the rated flag unchanged.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.view.View;

class ThanksCloseListener implements View.OnClickListener {
	final RateUsDialog dialog;

	ThanksCloseListener(RateUsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
