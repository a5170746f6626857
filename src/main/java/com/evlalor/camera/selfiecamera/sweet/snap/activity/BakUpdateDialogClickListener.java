/*
 * Dialog button handler that opens the store listing for the activity's own package name through
 * ShareUtils.openAppInMarket.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.ShareUtils;

/**
 * Sends the user to this app's store page to update it.
 */
class BakUpdateDialogClickListener implements DialogInterface.OnClickListener {
   final FilterDownloadActivity_bak activity;
   final Context context;

   BakUpdateDialogClickListener(FilterDownloadActivity_bak activity, Context context) {
      this.activity = activity;
      this.context = context;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The launch uses the stored context, while the package name is read from the activity.
      ShareUtils.openAppInMarket(this.context, this.activity.getPackageName());
   }
}
