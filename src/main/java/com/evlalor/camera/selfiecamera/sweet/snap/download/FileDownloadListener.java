/*
 * Turns Volley's error callback into a failure hook and adds a completion hook, so one object
 * serves both outcomes of a file download.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.download;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;

public abstract class FileDownloadListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        onFileDownloadFailed(error);
    }

    public abstract void onFileDownloadFailed(VolleyError error);

    public abstract void onFileDownloadComplated(File file);
}
