/*
 * Reports error 1002 to the original purchase listener when restarting the buy intent after the
 * consume throws.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

class ReportConsumeErrorTask implements Runnable {

    private final ConsumeResultListener parent;

    ReportConsumeErrorTask(ConsumeResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.parent.listener != null) {
            this.parent.parent.listener.onPurchaseError(1002, this.parent.parent.product);
        }
    }

}
