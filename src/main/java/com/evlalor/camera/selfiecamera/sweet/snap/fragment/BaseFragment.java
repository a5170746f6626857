/*
 * Fragment base that keeps a list of views tied to device orientation. It is registered with
 * RotationUtils only while resumed. Each orientation callback records the rotation and hands every
 * added view to RotateAnimator.rotateView.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.DeviceOrientationListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotateAnimator;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotationUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseFragment extends Fragment implements DeviceOrientationListener {
	private List<View> views = new ArrayList<View>();
	private int rotation;

	@Override
	public void onOrientationChanged(int rotation) {
		this.rotation = rotation;
		for (View view : views) {
			RotateAnimator.rotateView(view);
		}
	}

	/**
	 * Sets every view in the list, old and new, to the last recorded rotation, so views added late
	 * start in step with the rest. Before any callback that rotation is 0.
	 */
	protected void addViews(Collection<View> views) {
		this.views.addAll(views);
		for (View v : this.views) {
			v.setRotation(this.rotation);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		RotationUtils.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		RotationUtils.unregister(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
