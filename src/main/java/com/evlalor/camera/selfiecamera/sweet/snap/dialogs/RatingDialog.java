/*
 * Untitled rating prompt with two inputs: a RatingBar handled by RatingBarListener, and five star
 * images grouped so that a tap reaches RatingStarsListener. Both paths open either the
 * store-rating dialog or the feedback dialog and then dismiss this one.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.controller.OnSelectionListener;
import com.evlalor.camera.selfiecamera.sweet.snap.controller.SelectableImageGroup;

public class RatingDialog extends Dialog {
	/**
	 * Created along with the dialog so the star group can be wired in onCreate; it reads the
	 * context field when it builds follow-up dialogs.
	 */
	private OnSelectionListener ratingListener=new RatingStarsListener(this);
	/**
	 * Set only by the one-argument constructor; both rating listeners use it to build the next
	 * dialog.
	 */
	Context context;
	public RatingDialog(Context context) {
		this(context, R.style.Theme_AdDialog);
		this.context=context;
	}

	public RatingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_rating);
		
		RatingBar ratingBar = (RatingBar)findViewById(R.id.rating_stars);
		ratingBar.setOnRatingBarChangeListener(new RatingBarListener(this));
		setupStars();
	}

	/**
	 * Star order here sets the position passed to RatingStarsListener, from 0 to 4.
	 */
	private void setupStars() {
		SelectableImageGroup group = new SelectableImageGroup();
		group.addImageView((ImageView)findViewById(R.id.rating_star_1));
		group.addImageView((ImageView)findViewById(R.id.rating_star_2));
		group.addImageView((ImageView)findViewById(R.id.rating_star_3));
		group.addImageView((ImageView)findViewById(R.id.rating_star_4));
		group.addImageView((ImageView)findViewById(R.id.rating_star_5));
		group.setListener(ratingListener);
	}

	

}
