/*
 * Runnable holding a FilterDownloadActivity reference; its run method does nothing.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

class NoOpTask implements Runnable {
   final FilterDownloadActivity activity;

   NoOpTask(FilterDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
   }
}
