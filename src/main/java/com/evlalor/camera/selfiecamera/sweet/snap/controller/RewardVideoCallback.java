package com.evlalor.camera.selfiecamera.sweet.snap.controller;

/**
 * Events forwarded by RewardVideoListener: reward earned, ad closed and ad loaded.
 */
public interface RewardVideoCallback {
    void onAdReward();

    void onAdClosed();

    void onAdLoaded();
}
