/*
 * Dialog click handler that opens the app store listing for this app, using the stored context and
 * the activity's package name, whichever dialog button was pressed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.ShareUtils;

class RateAppClickListener implements DialogInterface.OnClickListener {
   final FilterDownloadActivity activity;
   final Context context;

   RateAppClickListener(FilterDownloadActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      ShareUtils.openAppInMarket(this.context, this.activity.getPackageName());
   }
}
