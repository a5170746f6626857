package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

/**
 * Puts the older download page's button back to its idle state.
 */
class BakRefreshProgressRunnable implements Runnable {
   final FilterDownloadActivity_bak activity;

   BakRefreshProgressRunnable(FilterDownloadActivity_bak activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.downloadButton.setText(R.string.download_filter);
      this.activity.downloadButton.setClickable(true);
   }
}
