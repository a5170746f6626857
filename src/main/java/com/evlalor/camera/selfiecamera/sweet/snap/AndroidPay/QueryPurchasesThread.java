/*
 * Runs queryPurchases on a new thread and sends back either the list or the failure as a task
 * handed to SelfieApplication.runOnMainThread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

import java.util.ArrayList;

class QueryPurchasesThread extends Thread {

    private final InAppBillingHelper billing;

    private final String productType;

    final QueryListener listener;

    QueryPurchasesThread(InAppBillingHelper billing, String productType, QueryListener listener) {
        this.billing = billing;
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();

        Runnable runnable;

        try {
            ArrayList<Purchase> purchases = this.billing.queryPurchases(this.productType);
            runnable = new DeliverPurchasesTask(this, purchases);
        } catch (Exception e) {
            e.printStackTrace();
            runnable = new ReportQueryErrorTask(this);
        }

        // With no listener the result is dropped. Both tasks read listener without a null check,
        // so they are posted only when it is set.
        if (listener != null) {
            SelfieApplication.runOnMainThread(runnable);
        }
    }
}
