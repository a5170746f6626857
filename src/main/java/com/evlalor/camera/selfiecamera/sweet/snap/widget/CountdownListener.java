/*
 * Receives the outcome of a countdown: a normal end or a cancellation.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

public interface CountdownListener {

	void onCountdownEnd();

	void onCountdownCancel();
}
