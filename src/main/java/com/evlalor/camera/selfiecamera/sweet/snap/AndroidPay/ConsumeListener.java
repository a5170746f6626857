/*
 * Callback pair that ConsumeThread uses to report the outcome of consuming one purchase.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

public interface ConsumeListener {
    void onConsumeError(int id, Purchase purchase);

    void onConsumeSuccess(Purchase purchase);
}
