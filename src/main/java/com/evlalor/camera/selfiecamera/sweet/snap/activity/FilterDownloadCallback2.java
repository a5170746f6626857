/*
 * Receives the events of a filter zip download for FilterDownloadActivity and writes the results
 * back into the activity's shared fields. onLoading turns byte counts into a percentage and hands
 * it to DownloadProgressTask on the UI thread. onSuccess unpacks the zip and, if that works,
 * registers the filter and notifies listeners. onFailure only clears the downloading flag. The
 * downloading and downloaded flags and the download button are state shared with the activity and
 * the other tasks in this package.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.util.Log;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterUseEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.controller.RatingUsController;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class FilterDownloadCallback2 extends AjaxCallBack<File> {
   final FilterDownloadActivity activity;

   FilterDownloadCallback2(FilterDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Throwable error, int errorNo, String message) {
      super.onFailure(error, errorNo, message);
      Log.i("yang", "下载失败..." + error.getStackTrace() + message);
      this.activity.downloading = false;
   }

   @Override
   public void onStart() {
      super.onStart();
      Log.i("yang", "开始下载...");
   }

   @Override
   public void onSuccess(File file) {
      super.onSuccess(file);
      Log.i("yang", "下载完成...");
      // The unzip target is the activity's zipPath with every ".zip" removed, e.g.
      // "filters/glow.zip" becomes "filters/glow". The same folder goes to FilterManager on
      // success or is deleted on failure.
      String filterDir = this.activity.zipPath.replace(".zip", "");
      // The steps below run only when unzip returns 0. The filter is registered, the flags are set
      // and listeners are told. Otherwise the folder unzip began is removed, so the filter does not
      // count as downloaded, the download ends and the button offers it again.
      if(FileUtils.unzip(file.getAbsolutePath(), filterDir) == 0) {
         FilterManager.getInstance().addFilter(filterDir);
         this.activity.markDownloaded();
         this.activity.downloaded = true;
         this.activity.downloading = false;
         MessageDeliverHelper.getInstance().deliver(new TaggedMessage(MessageTag.DOWNLOAD_FILTER_CNANGE, null));
         if(this.activity.item != null) {
            FilterUseEvents.logFilterApplied(this.activity.item.name);
         }

         // Counts one more downloaded filter in the popup state kept by RatingUsController.
         RatingUsController.getInstance().getPopupControlStruct().downloadFilterTime++;
      } else {
         FileUtils2.deleteDirectory(filterDir);
         this.activity.downloading = false;
         this.activity.downloadButton.setText(R.string.download_filter);
         this.activity.downloadButton.setClickable(true);
      }

   }

   @Override
   public void onLoading(long count, long current) {
      super.onLoading(count, current);
      Log.i("yang", "正在下载....");
      // Example: current 512 of count 2048 gives 0.25 * 100 = 25. With count 0 the float division
      // yields NaN or Infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
      int percent = Math.round((float)current * 1.0F / (float)count * 100.0F);
      this.activity.runOnUiThread(new DownloadProgressTask(this, percent));
   }
}
