/*
 * Connects a countdown animator to the CountdownView's finishedListener and tells a normal finish
 * apart from a cancellation. Animator calls onAnimationEnd after onAnimationCancel, so a cancel
 * sets a flag that stops the end callback from also reporting completion. Start and repeat clear
 * that flag.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.animation.Animator;

/**
 * 功能: 倒计时动画的监听事件
 */
class CountdownAnimatorListener implements Animator.AnimatorListener {
	private boolean cancelled;
	final CountdownView view;

	CountdownAnimatorListener(CountdownView view) {
		super();
		this.view = view;
	}

	/**
	 * 动画开始的时候回调
	 */
	@Override
	public void onAnimationStart(Animator animation) {
		cancelled = false;
	}

	/**
	 * 重新仔动画的时候回调
	 */
	@Override
	public void onAnimationRepeat(Animator animation) {
		cancelled = false;
	}

	/**
	 * 动画结束的时候回调
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		if ((view.finishedListener != null) && (!cancelled)) {
			view.finishedListener.onCountdownEnd();
		}
	}

	/**
	 * 动画取消的时候回调
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
		if (view.finishedListener != null) {
			view.finishedListener.onCountdownCancel();
		}
	}

}
