/*
 * Sets up the camera preview layout and then the orientation listener, both in initial mode.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

class MainInitRunnable implements Runnable
{
    final MainActivity activity;

    MainInitRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.preparePreviewLayout(MainActivity.INIT_MODE);
        activity.prepareOrientationListener(MainActivity.INIT_MODE);
    }
}
