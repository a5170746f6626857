/*
 * Single callback with no arguments for a user action.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

public interface OnActionListener {

	void onAction();
}
