package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

/**
 * Opens the activities web page from the browser button.
 */
class ActivityClickListener implements View.OnClickListener {
   final ActivityActivity activity;

   ActivityClickListener(ActivityActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.openBrowser();
   }
}
