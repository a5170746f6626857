/*
 * Runnable that carries a finished query result to the listener of the QueryPurchasesThread that
 * produced it.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import java.util.ArrayList;

class DeliverPurchasesTask implements Runnable {

    private final QueryPurchasesThread queryTask;

    private final ArrayList purchases;

    DeliverPurchasesTask(QueryPurchasesThread thread, ArrayList purchases) {
        this.queryTask = thread;
        this.purchases = purchases;
    }

    public void run() {
        // The listener is set here because QueryPurchasesThread posts this task only when it has
        // one.
        this.queryTask.listener.onQueryResult(this.purchases);
    }

}
