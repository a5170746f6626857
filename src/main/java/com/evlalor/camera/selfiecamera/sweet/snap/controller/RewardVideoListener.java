/*
 * Relays rewarded-video events to the controller's callback, when one is set. A loaded ad notifies
 * the callback and resets the controller's loadingState to 0. A close or a failed load calls
 * loadAd again so that another ad is requested.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.controller;

import android.util.Log;

class RewardVideoListener {

    final RewardVideoController controller;

    RewardVideoListener(RewardVideoController controller) {
        this.controller = controller;
    }

    public void onRewardedVideoAdLoaded() {
        if (controller.callback != null) {
            controller.callback.onAdLoaded();
        }
        // Runs after the callback, so the callback still sees the earlier loadingState.
        controller.loadingState = 0;
        Log.e("RewardVideoController", "onRewardedVideoAdLoaded ");
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoAdClosed() {
        if (controller.callback != null) {
            controller.callback.onAdClosed();
        }
        // The callback runs before the next loadAd call.
        controller.loadAd();
    }

    public void onRewardedVideoAdLeftApplication() {
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e("RewardVideoController", "onRewardedVideoAdFailedToLoad " + errorCode);
        controller.loadAd();
    }

}
