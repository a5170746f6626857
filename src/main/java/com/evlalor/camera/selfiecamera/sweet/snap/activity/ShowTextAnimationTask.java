/*
 * Shows the saved notice in the editor and plays its animation on the notification view.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

class ShowTextAnimationTask implements Runnable
{
    final ImagePostProductionActivity activity;

    ShowTextAnimationTask(ImagePostProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        TextView textView = (TextView) activity.findViewById(R.id.text_saved_notification);
        FrameLayout layout = (FrameLayout) activity.findViewById(R.id.saved_notification_view);
        // If the current layout lacks either view, the method returns without showing or animating
        // anything.
        if (textView == null || layout == null)
            return;
        textView.setText(R.string.edited_image_saved);
        // A new animator is inflated on each call and targets the notification frame, not the text
        // view.
        Animator animator = AnimatorInflater.loadAnimator(activity, R.animator.saved_notification_animator);
        animator.setTarget(layout);
        animator.start();
    }
}
