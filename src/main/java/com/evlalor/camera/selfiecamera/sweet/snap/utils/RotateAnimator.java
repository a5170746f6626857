/*
 * Animates a view's rotation from its current angle to RotationUtils.getRotation() over 200 ms.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class RotateAnimator {

    public static void rotateView(View view){
        float rotation = RotationUtils.getRotation();
        // Because it starts from the view's current rotation, a new call continues from wherever
        // the view is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation",view.getRotation(), rotation);
        animator.setDuration(200);
        animator.setTarget(view);
        animator.start();
    }
}
