/*
 * Restores the download button to its idle state on the UI thread: it shows the download label in
 * white text and can be tapped again.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Color;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

class DownloadButtonResetTask implements Runnable {
   final FilterDownloadActivity activity;

   DownloadButtonResetTask(FilterDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.downloadButton.setText(R.string.download);
      this.activity.downloadButton.setTextColor(Color.WHITE);
      this.activity.downloadButton.setClickable(true);
   }
}
