/*
 * Reacts to reward video ad events for FilterDownloadActivity. Closing or loading an ad refreshes
 * the screen, and earning the reward resets the download state and logs the filter's name.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterTotalEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.controller.RewardVideoCallback;

class FilterSelectionHandler implements RewardVideoCallback {
   final FilterDownloadActivity activity;

   FilterSelectionHandler(FilterDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdClosed() {
      this.activity.refreshView();
   }

   @Override
   public void onAdLoaded() {
      this.activity.refreshView();
   }

   @Override
   public void onAdReward() {
      this.activity.resetDownloadState();
      // Needs activity.item to be set by this point, since its name is read without a null check.
      FilterTotalEvents.logTotalAd(this.activity.item.name);
   }
}
