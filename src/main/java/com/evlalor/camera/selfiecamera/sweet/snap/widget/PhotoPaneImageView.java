/*
 * An ImageView, stretched with FIT_XY, that sends every touch through a gesture detector so a tap
 * can be matched to a pane of the current pane root. The listener and the root are package-visible
 * because PhotoPaneGestureListener reads them directly.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;

@SuppressLint("NewApi")
public class PhotoPaneImageView extends ImageView {

	// 手势识别
	private GestureDetector gestureDetector;
	/**
	 * Field initialisers run before the constructor body, so this listener already exists when the
	 * detector is created.
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new PhotoPaneGestureListener(this);

	 OnPaneSelectedListener paneListener;

	// photopane信息
	 PhotoPaneRoot paneRoot;

	public PhotoPaneImageView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(getContext(),gestureListener);
		setupScaleType();
	}

	private void setupScaleType() {
		setScaleType(ImageView.ScaleType.FIT_XY);
	}

	public void setPhotoPaneRoot(PhotoPaneRoot photoPaneRoot){
		paneRoot=photoPaneRoot;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// The event is always consumed, so the later events of the same gesture keep arriving.
		return true;
	}

	public void setOnPaneSelectedListener(OnPaneSelectedListener listener) {
		this.paneListener = listener;
	}

}
