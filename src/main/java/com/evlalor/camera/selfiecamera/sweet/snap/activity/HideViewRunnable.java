package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

class HideViewRunnable implements Runnable
{
    final MainActivity activity;

    HideViewRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // INVISIBLE keeps the countdown's layout space, so the views around it do not shift.
        activity.countdownLayout.setVisibility(View.INVISIBLE);
    }
}
