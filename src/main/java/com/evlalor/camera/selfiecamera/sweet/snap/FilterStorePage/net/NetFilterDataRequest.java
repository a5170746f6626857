/*
 * Requests one page of store filters from the resource list service. Each requestInfo call starts
 * its own thread, posts a JSON body with the platform, page number and page size, parses the reply
 * with Gson into NetReturn and hands it to the callback. The callback runs on that worker thread,
 * so any view work it does has to be posted to the UI thread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net;

import android.content.Context;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.nordetix.rcfcmlibrary.data.PushClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of the store's filter list on a worker thread, the way RecommandDataRequest
 * fetches promotions. The callback gets null when the request or the parse fails.
 */
public class NetFilterDataRequest {
    RequestCallback requestCallback;
    private int platform;
    /**
     * Each page holds at most this many filters; with count from the reply, a caller can tell
     * whether more pages remain.
     */
    private int pageSize = 10;
    String requestURL = "http://api.example/api/resource/getResourceList.json";

    public NetFilterDataRequest(Context context, RequestCallback requestCallback, int platform) {
        this.requestCallback = requestCallback;
        this.platform = platform;
    }

    /**
     * page is sent as it is; the page numbering the server expects is not checked here.
     */
    public void requestInfo(final int page) {
        new Thread() {
            public void run() {
                JSONObject jsonObject = createRequestJson(page);
                String ret = PushClient.doPost(requestURL, jsonObject.toString());
                FilterDataStruct.NetReturn netReturn = null;
                // A null reply from doPost skips parsing, so the callback gets null.
                if (ret != null) {
                    netReturn = (FilterDataStruct.NetReturn) FileUtils2.fromJson(ret, FilterDataStruct.NetReturn.class);
                }
                // A null callback makes the call only a fetch with nothing receiving the result.
                if (requestCallback != null) {
                    requestCallback.onResponse(netReturn);
                }
            }
        }.start();
    }

    /**
     * Builds {"platform": p, "pageNo": page, "pageSize": 10}; on a JSONException the object is
     * returned with whatever fields were already put.
     */
    final JSONObject createRequestJson(int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("platform", platform);
            object.put("pageNo", page);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public interface RequestCallback {
        void onResponse(FilterDataStruct.NetReturn netReturn);
    }
}
