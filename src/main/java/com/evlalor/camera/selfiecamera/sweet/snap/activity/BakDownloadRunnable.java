/*
 * Builds a JSON object naming a filter item and posts it as a statistics record through
 * PushClient.doPost.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net.FilterDataStruct.FilterItem;
import com.nordetix.rcfcmlibrary.data.PushClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the download record of the older download page to the statistics endpoint.
 */
class BakDownloadRunnable implements Runnable {
   final FilterDownloadActivity_bak activity;
   final FilterItem item;

   BakDownloadRunnable(FilterDownloadActivity_bak activity, FilterItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public void run() {
      JSONObject temp = new JSONObject();
      // If a put fails it is only logged, and the partly filled object is still posted.
      try {
         temp.put("name", this.item.name);
         temp.put("platform", this.item.platform);
         temp.put("parentType", this.item.parentType);
         temp.put("resourceId", this.item.id);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // The body is the JSON text of the four fields: name, platform, parentType and resourceId.
      PushClient.doPost("http://api.example/api/statistic/resource/addStatisticResource.json", temp.toString());
   }
}
