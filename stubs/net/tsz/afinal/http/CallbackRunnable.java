// Part of the AFinal HttpHandler stand-in: one callback, run on the main thread unless the
// download was stopped.
package net.tsz.afinal.http;

import java.io.File;

class CallbackRunnable implements Runnable {
    private static final int START = 0;
    private static final int LOADING = 1;
    private static final int SUCCESS = 2;
    private static final int FAILURE = 3;

    private final HttpHandler handler;
    private final AjaxCallBack<File> callBack;
    private final int type;
    private long count;
    private long current;
    private File file;
    private Throwable error;
    private int errorNo;
    private String message;

    private CallbackRunnable(HttpHandler handler, AjaxCallBack<File> callBack, int type) {
        this.handler = handler;
        this.callBack = callBack;
        this.type = type;
    }

    static CallbackRunnable start(HttpHandler handler, AjaxCallBack<File> callBack) {
        return new CallbackRunnable(handler, callBack, START);
    }

    static CallbackRunnable loading(HttpHandler handler, AjaxCallBack<File> callBack, long count, long current) {
        CallbackRunnable runnable = new CallbackRunnable(handler, callBack, LOADING);
        runnable.count = count;
        runnable.current = current;
        return runnable;
    }

    static CallbackRunnable success(HttpHandler handler, AjaxCallBack<File> callBack, File file) {
        CallbackRunnable runnable = new CallbackRunnable(handler, callBack, SUCCESS);
        runnable.file = file;
        return runnable;
    }

    static CallbackRunnable failure(HttpHandler handler, AjaxCallBack<File> callBack, Throwable error, int errorNo, String message) {
        CallbackRunnable runnable = new CallbackRunnable(handler, callBack, FAILURE);
        runnable.error = error;
        runnable.errorNo = errorNo;
        runnable.message = message;
        return runnable;
    }

    @Override
    public void run() {
        if (handler.isStop()) {
            return;
        }
        switch (type) {
            case START:
                callBack.onStart();
                break;
            case LOADING:
                callBack.onLoading(count, current);
                break;
            case SUCCESS:
                callBack.onSuccess(file);
                break;
            default:
                callBack.onFailure(error, errorNo, message);
                break;
        }
    }
}
