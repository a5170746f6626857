/*
 * Singleton that holds the rewarded-video callback and a loading-state flag, both read and written
 * by RewardVideoListener. reload either clears a nonzero loading state or, when the state is
 * already 0, calls loadAd.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.controller;

import android.content.Context;

public class RewardVideoController {
    private static final RewardVideoController instance = new RewardVideoController();
    /**
     * Package-private so RewardVideoListener can reset it to 0 once an ad has loaded.
     */
    int loadingState = 0;
    RewardVideoCallback callback;
    private final String[] adUnitIds = new String[]{
            "ca-app-pub-0000000000000000/0000000024",
            "ca-app-pub-0000000000000000/0000000025"
    };

    private RewardVideoController() {
    }

    public void init(Context context) {
    }

    public void reload() {
        // A nonzero state is only reset here. A load is requested on the next reload call.
        if (loadingState != 0) {
            loadingState = 0;
        } else {
            loadAd();
        }
    }

    public void setCallback(RewardVideoCallback callback) {
        this.callback = callback;
    }

    final void loadAd() {
    }

    public static RewardVideoController getInstance() {
        return instance;
    }
}
