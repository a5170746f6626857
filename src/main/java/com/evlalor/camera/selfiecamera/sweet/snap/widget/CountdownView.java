/*
 * A ProgressBar used as a countdown: startCountdown animates progress from 0 to 1000 over the
 * requested seconds with an ObjectAnimator carrying a CountdownAnimatorListener, and
 * cancelCountdown stops a running animation.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

@SuppressLint("NewApi")
public class CountdownView extends ProgressBar {
    private Animator.AnimatorListener animatorListener = new CountdownAnimatorListener(this);
    private ObjectAnimator animator;
    CountdownListener finishedListener;
    
    public CountdownView(Context context, AttributeSet attrs, int defStyle,
			int styleRes) {
		super(context, attrs, defStyle, styleRes);
		initProgress();
	}

	public CountdownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initProgress();
	}

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initProgress();
	}

	public CountdownView(Context context) {
		super(context);
		initProgress();
	}

	private void initProgress() {
        // Max 1000 matches the animator's end value, so a finished countdown shows a full bar.
        setMax(1000);
    }

    public void startCountdown(int sec) {
        animator = ObjectAnimator.ofInt(this, "progress", 0, 1000);
        // e.g. startCountdown(3) runs 3000 ms, raising progress by about 333 a second; each call
        // builds a new animator with the same listener.
        animator.setDuration(sec * 1000);
        animator.addListener(animatorListener);
        animator.start();
    }

    public void setOnCountdownFinishedListener(CountdownListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    /**
     * cancel the countdown
     */
	public void cancelCountdown() {
		// Only a running animator is cancelled; cancelling fires its listener's cancel and end
		// callbacks.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
	}
}
