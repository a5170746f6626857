/*
 * Click listener for FilterDownloadActivity_bak that does nothing on a click; the stored activity
 * is never read.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
   final FilterDownloadActivity_bak activity;

   NoOpClickListener(FilterDownloadActivity_bak activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
   }
}
