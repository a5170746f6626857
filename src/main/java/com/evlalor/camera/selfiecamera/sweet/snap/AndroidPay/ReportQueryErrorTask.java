/*
 * Runnable that calls onQueryError on the listener of the QueryPurchasesThread that failed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

class ReportQueryErrorTask implements Runnable {

    private final QueryPurchasesThread queryTask;

    ReportQueryErrorTask(QueryPurchasesThread thread) {
        this.queryTask = thread;
    }

    public void run() {
        this.queryTask.listener.onQueryError();
    }

}
