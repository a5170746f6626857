/*
 * Dialog button handler that stops the activity's downloadHandle and then finishes
 * FilterDownloadActivity_bak.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.DialogInterface;

/**
 * Stops the running download and leaves the older download page.
 */
class BakExitDialogClickListener implements DialogInterface.OnClickListener {
   final FilterDownloadActivity_bak activity;

   BakExitDialogClickListener(FilterDownloadActivity_bak activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Stopped before finishing, so the transfer is ended while the page still exists.
      this.activity.downloadHandle.stop();
      this.activity.finish();
   }
}
