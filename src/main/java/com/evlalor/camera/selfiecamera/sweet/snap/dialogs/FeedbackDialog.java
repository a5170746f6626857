/*
 * Untitled dialog that asks for feedback. Its close control dismisses it, and its feedback control
 * sends an email through FeedbackClickListener before dismissing. It uses the ad dialog's theme
 * unless a theme is passed in.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class FeedbackDialog extends Dialog {

	public FeedbackDialog(Context context) {
		this(context, R.style.Theme_AdDialog);
	}

	public FeedbackDialog(Context context, int theme) {
		super(context,theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_feedback);
		findViewById(R.id.rate_close).setOnClickListener(new FeedbackCloseListener(this));
		findViewById(R.id.rate_feedback).setOnClickListener(new FeedbackClickListener(this));
	}

}
