/*
 * Long-click listener for FilterDownloadActivity_bak that does nothing and returns false, so the
 * long click is not consumed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

class NoOpLongClickListener implements View.OnLongClickListener {
   final FilterDownloadActivity_bak activity;

   NoOpLongClickListener(FilterDownloadActivity_bak activity) {
      this.activity = activity;
   }

   @Override
   public boolean onLongClick(View view) {
      return false;
   }
}
