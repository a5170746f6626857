/*
 * Handles the older download page's download events. Progress updates the page's button text and
 * progress bar. Success unzips the file into a folder beside the zip path and registers the filter
 * there. Both success and failure clear the downloading flag and refresh the UI.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Download callbacks of the older download page: shows the progress, then unzips and registers
 * the filter.
 */
class FilterDownloadCallback extends AjaxCallBack<File> {
   final FilterDownloadActivity_bak activity;

   FilterDownloadCallback(FilterDownloadActivity_bak activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Throwable error, int errorNo, String message) {
      super.onFailure(error, errorNo, message);
      this.activity.downloading = false;
      this.activity.refreshProgressUi();
   }

   @Override
   public void onSuccess(File file) {
      super.onSuccess(file);
      // Removing ".zip" gives the target folder, so a zipPath ending in sky.zip unzips into a
      // folder ending in sky. replace removes every occurrence, not just the suffix.
      String filterDir = this.activity.zipPath.replace(".zip", "");
      // A non-zero result from unzip counts as failure: the filter is not registered and
      // downloaded stays unchanged, but downloading still ends below.
      if(FileUtils.unzip(file.getAbsolutePath(), filterDir) == 0) {
         FilterManager.getInstance().addFilter(filterDir);
         this.activity.downloaded = true;
         MessageDeliverHelper.getInstance().deliver(new TaggedMessage(MessageTag.DOWNLOAD_FILTER_CNANGE, null));
      }
      this.activity.downloading = false;
      this.activity.refreshProgressUi();
   }

   @Override
   public void onLoading(long count, long current) {
      super.onLoading(count, current);
      // The float division avoids integer truncation. For example, 512 of 2048 bytes gives 25.
      int percent = Math.round((float)current / (float)count * 100.0F);
      this.activity.downloadButton.setText(percent + "%");
      this.activity.progressBar.setProgress(percent);
   }
}
