/*
 * Handles the confirm button of an exit dialog: it halts the running download through
 * downloadHandle, then closes FilterDownloadActivity.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.DialogInterface;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
   final FilterDownloadActivity activity;

   ExitConfirmClickListener(FilterDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.downloadHandle.stop();
      this.activity.finish();
   }
}
