/*
 * Wraps one Volley request queue behind an eagerly created singleton; init must run once with a
 * Context before either addRequest overload, because both hand requests straight to that queue.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.download;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private RequestQueue requestQueue;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private DownloadManager() {
    }

    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public void addRequest(JsonObjectRequest requst) {
        requestQueue.add(requst);
    }

    public void addRequest(Request<File> requst) {
        requestQueue.add(requst);
    }
}
