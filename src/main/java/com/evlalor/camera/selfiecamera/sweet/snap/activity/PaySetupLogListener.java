/*
 * Stores the result of billing setup in the activity's billingReady flag, true on success and
 * false on failure, and logs each outcome at error level.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.util.Log;

import com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay.SetupListener;

class PaySetupLogListener implements SetupListener {
   final FilterDownloadActivity activity;

   PaySetupLogListener(FilterDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSetupFailure() {
      this.activity.billingReady = false;
      Log.e("FilterDownloadActivity", "onSetupFailed");
   }

   @Override
   public void onSetupSuccess() {
      this.activity.billingReady = true;
      Log.e("FilterDownloadActivity", "onSetupCompleted");
   }
}
