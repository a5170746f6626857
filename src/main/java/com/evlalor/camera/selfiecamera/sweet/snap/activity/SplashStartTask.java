/*
 * Runnable that moves the splash screen on by calling its startNextActivity.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

class SplashStartTask implements Runnable {
    final SplashActivity activity;

    SplashStartTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.startNextActivity();
    }
}
