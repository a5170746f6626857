/*
 * Reports error 7 to the original purchase listener when consuming the owned purchase fails. It
 * reaches that listener through ConsumeResultListener and its PurchaseQueryListener.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

class ReportAlreadyOwnedTask implements Runnable {

    private final ConsumeResultListener parent;

    ReportAlreadyOwnedTask(ConsumeResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.parent.listener != null) {
            this.parent.parent.listener.onPurchaseError(
                    7,
                    this.parent.parent.product
            );
        }
    }

}
