/*
 * Dialog without a title bar whose layout holds a close button and a store button, each wired to
 * its own listener that receives the dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

/**
 * Thanks the user for a full rating and offers the store page, or a close button.
 */
public class RateUsDialog extends Dialog {

	public RateUsDialog(Context context) {
		// The one-argument form uses the app's ad dialog theme.
		this(context, R.style.Theme_AdDialog);
	}

	public RateUsDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_rate_us);
		findViewById(R.id.rate_close).setOnClickListener(new ThanksCloseListener(this));
		findViewById(R.id.rate_store).setOnClickListener(new StoreRateListener(this));
	}

}
