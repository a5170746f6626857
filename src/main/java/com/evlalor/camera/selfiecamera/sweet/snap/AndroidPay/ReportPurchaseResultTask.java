/*
 * Reports a failed purchase query during the already-owned retry, resending the response code that
 * started the retry along with the product being bought.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

class ReportPurchaseResultTask implements Runnable {

    private final PurchaseQueryListener listener;

    ReportPurchaseResultTask(PurchaseQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.listener != null) {
            this.listener.listener.onPurchaseError(this.listener.responseCode, this.listener.product);
        }
    }

}
