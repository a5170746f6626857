/*
 * Downloads a URL's body into a given file and reports that file to a FileDownloadListener.
 * parseNetworkResponse recreates the target file and writes the response bytes, and it builds a
 * success response only when that works. deliverResponse then passes the file to the listener.
 * Failures reach the same listener through the error-listener role set in the constructor.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.download;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownloadRequest extends Request<File> {

    private FileDownloadListener listener;
    private File targetFile;

    /**
     * Creates a new request with the given method.
     *
     * @param method   the request {@link Method} to use
     * @param url      URL to download the file from
     * @param target   file the response body is written to
     * @param listener Listener to receive the downloaded file
     */
    public FileDownloadRequest(int method, String url, File target, FileDownloadListener listener) {
        // The listener is also Volley's error listener, so failures reach onFileDownloadFailed.
        super(method, url, listener);
        this.listener = listener;
        targetFile = target;
    }

    @Override
    protected Response<File> parseNetworkResponse(final NetworkResponse response) {
        Response<File> result = null;
        // Only a 200 or 304 status with a non-null target writes anything; every other case
        // returns null, and so does a failed delete, create or write.
        if ((response.statusCode == 200 || response.statusCode == 304) && targetFile != null) {
            boolean fileReady = false;
            // An existing file is deleted and recreated so the write starts from an empty file; if
            // the delete fails, nothing is written.
            if (targetFile.exists()) {
                if (targetFile.delete() && FileUtils2.createFileWithParents(targetFile)) {
                    fileReady = true;
                }
            } else {
                fileReady = FileUtils2.createFileWithParents(targetFile);
            }
            if (fileReady) {
                // write to file
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(targetFile, false);
                    fos.write(response.data);
                    fos.flush();
                    // Success carries the target file plus cache metadata parsed from the response
                    // headers.
                    result = Response.success(targetFile, HttpHeaderParser.parseCacheHeaders(response));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void deliverResponse(File file) {
        // A null listener skips delivery.
        if (listener != null) {
            listener.onFileDownloadComplated(file);
        }
    }
}
