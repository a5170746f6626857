// Stand-in for AFinal's HttpHandler: one running download. It fetches url over HTTP into target on
// its own thread and posts the callbacks to the main thread: onStart, onLoading(total, current) as
// bytes arrive, then onSuccess(File) or onFailure(Throwable, code, message). After stop() no
// further callback is made.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler implements Runnable {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String target;
    private final AjaxCallBack<File> callBack;
    private volatile boolean stopped;

    public HttpHandler(String url, String target, AjaxCallBack<File> callBack) {
        this.url = url;
        this.target = target;
        this.callBack = callBack;
    }

    public void stop() {
        stopped = true;
    }

    boolean isStop() {
        return stopped;
    }

    @Override
    public void run() {
        post(CallbackRunnable.start(this, callBack));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code >= 300) {
                post(CallbackRunnable.failure(this, callBack, new IOException("HTTP " + code), code, connection.getResponseMessage()));
                return;
            }
            long total = connection.getContentLength();
            File file = new File(target);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            long current = 0;
            long reported = 0;
            long lastReport = 0;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Progress at most every 100 ms, and once more at the end.
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100) {
                        lastReport = now;
                        reported = current;
                        post(CallbackRunnable.loading(this, callBack, total >= 0 ? total : current, current));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (reported != current) {
                post(CallbackRunnable.loading(this, callBack, total >= 0 ? total : current, current));
            }
            post(CallbackRunnable.success(this, callBack, file));
        } catch (IOException e) {
            post(CallbackRunnable.failure(this, callBack, e, 0, e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
