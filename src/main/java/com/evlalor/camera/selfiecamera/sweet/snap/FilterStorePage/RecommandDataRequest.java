/*
 * Fetches the promotion ad list over HTTP. `requestInfo` starts a new thread that posts a fixed
 * JSON body to `requestURL`, parses the reply into `NetReturn` and passes it to the callback. The
 * callback runs on that worker thread and receives null when the post returns nothing, so callers
 * must handle null and switch threads before touching views.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import android.content.Context;
import android.util.Log;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.nordetix.rcfcmlibrary.data.PushClient;

import org.json.JSONException;
import org.json.JSONObject;

class RecommandDataRequest {
    private Context context;
    RequestCallback requestCallback;
    String requestURL = "http://api.promo.example/api/ad/getAd.json";

    public RecommandDataRequest(Context context, RequestCallback requestCallback) {
        this.context = context;
        this.requestCallback = requestCallback;
    }

    /**
     * Each call starts its own thread, so repeated calls can overlap and deliver responses in any
     * order.
     */
    public void requestInfo() {
        new Thread() {
            public void run() {
                JSONObject jsonObject = RecommandDataRequest.this.createRequestJson();
                String ret = PushClient.doPost(RecommandDataRequest.this.requestURL, jsonObject.toString());
                Log.e("dana", "request==== ret=: " + ret);
                FilterDataStruct.NetReturn netReturn = null;
                if (ret != null) {
                    netReturn = (FilterDataStruct.NetReturn) FileUtils2.fromJson(ret, FilterDataStruct.NetReturn.class);
                }
                if (RecommandDataRequest.this.requestCallback != null) {
                    RecommandDataRequest.this.requestCallback.onResponse(netReturn);
                }
            }
        }.start();
    }

    /**
     * Builds the same fixed request body on each call: platform and column both 2, first page, up
     * to 50 items.
     */
    final JSONObject createRequestJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("platform", 2);
            object.put("column_id", 2);
            object.put("pageNo", 1);
            object.put("pageSize", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public interface RequestCallback {
        void onResponse(FilterDataStruct.NetReturn netReturn);
    }
}
