/*
 * Shows download progress on the UI thread. The percentage computed by FilterDownloadCallback2
 * goes to the button label and the progress bar, and is also sent to other listeners as a
 * DOWNLOAD_PROCESS message.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class DownloadProgressTask implements Runnable {
   final FilterDownloadCallback2 owner;
   final int progress;

   DownloadProgressTask(FilterDownloadCallback2 filterDownloadCallback2, int progress) {
      this.owner = filterDownloadCallback2;
      this.progress = progress;
   }

   @Override
   public void run() {
      this.owner.activity.downloadButton.setText(this.progress + "%");
      // Taps on the button do nothing while progress arrives; it stays unclickable until other
      // code, such as DownloadButtonResetTask, enables it again.
      this.owner.activity.downloadButton.setClickable(false);
      this.owner.activity.progressBar.setProgress(this.progress);
      TaggedMessage msg = new TaggedMessage(MessageTag.DOWNLOAD_PROCESS, this.progress);
      MessageDeliverHelper.getInstance().deliver(msg);
   }
}
