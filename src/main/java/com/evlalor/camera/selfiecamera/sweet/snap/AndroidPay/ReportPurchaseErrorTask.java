/*
 * Passes the non-zero response code from the restarted buy intent to the original purchase
 * listener, together with the product being bought.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

class ReportPurchaseErrorTask implements Runnable {
    private final ConsumeResultListener parent;
    private final int code;

    ReportPurchaseErrorTask(ConsumeResultListener parent, int code) {
        this.parent = parent;
        this.code = code;
    }

    public void run() {
        if (this.parent.parent.listener != null) {
            this.parent.parent.listener.onPurchaseError(this.code, this.parent.parent.product);
        }
    }
}
