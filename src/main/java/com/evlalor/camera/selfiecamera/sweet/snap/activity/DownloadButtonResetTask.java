package com.evlalor.camera.selfiecamera.sweet.snap.activity;

/**
 * Puts the download button back into its idle state after a download run.
 */
class DownloadButtonResetTask implements Runnable {
   final FilterDownloadActivity activity;

   DownloadButtonResetTask(FilterDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.downloadButton.setText(2131230843);
      this.activity.downloadButton.setTextColor(-1);
      // This undoes the setClickable(false) that DownloadProgressTask sets while a download is in
      // progress.
      this.activity.downloadButton.setClickable(true);
   }
}
