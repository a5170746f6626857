/*
 * Runs a single blocking consume call on a new thread and maps its result to ConsumeListener
 * callbacks, which run on that worker thread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import android.os.RemoteException;

class ConsumeThread extends Thread {

    private final InAppBillingHelper billing;

    private final Purchase purchase;

    private final ConsumeListener listener;

    ConsumeThread(InAppBillingHelper billing, Purchase purchase, ConsumeListener listener) {
        this.billing = billing;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();

        try {
            int responseCode = this.billing.consumePurchase(this.purchase);
            if (listener != null) {
                // Only code 0 counts as success. Any other code, and a RemoteException, both
                // collapse to error 1002, so the service's own code is not passed on.
                if (responseCode == 0) {
                    listener.onConsumeSuccess(this.purchase);
                } else {
                    listener.onConsumeError(1002, this.purchase);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onConsumeError(1002, this.purchase);
            }
        }
    }
}
