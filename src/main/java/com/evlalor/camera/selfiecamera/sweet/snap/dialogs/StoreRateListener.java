/*
 * Click handler that marks the app as rated in the rating controller's popup state, opens this
 * app's store page using its own package name, and dismisses the rate-us dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;
import com.evlalor.camera.selfiecamera.sweet.snap.controller.RatingUsController;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ShareUtils;

class StoreRateListener implements View.OnClickListener {
	final RateUsDialog dialog;

	StoreRateListener(RateUsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		RatingUsController.getInstance().getPopupControlStruct().isRated = true;
		ShareUtils.openAppInMarket(SelfieApplication.getInstance(), SelfieApplication.getInstance().getPackageName());
		dialog.dismiss();
	}
}
