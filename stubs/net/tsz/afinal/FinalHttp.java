// Stand-in for AFinal's FinalHttp: HTTP downloads.
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

public class FinalHttp {

    /**
     * Starts downloading url into the file target on a background thread; the callbacks run on the
     * main thread.
     */
    public HttpHandler download(String url, String target, AjaxCallBack<File> callBack) {
        HttpHandler handler = new HttpHandler(url, target, callBack);
        new Thread(handler, "FinalHttp-download").start();
        return handler;
    }
}
