/*
 * Runs on the UI thread through runOnUiThread and plays the hint's slide-in or slide-out
 * animation. It attaches a listener that schedules hiding the hint when the animation ends.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

class HintAnimateRunnable implements Runnable {
    final PhotoGridFragment owner;
    final boolean show;

    HintAnimateRunnable(PhotoGridFragment owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run() {
        // Skipped once the fragment is detached, because loading the animation needs a Context.
        if (owner.getContext() != null) {
            int animId;
            if (show) {
                animId = R.anim.slide_left_in;
            } else {
                animId = R.anim.slide_right_out;

            }
            Animation anim = AnimationUtils.loadAnimation(owner.getContext(), animId);
            anim.setAnimationListener(new HintAnimationListener(this));
            owner.hintView.startAnimation(anim);
        }
    }
}
