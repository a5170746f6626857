/*
 * Receives the outcome of InAppBillingHelper.connect: failure if binding cannot start, success
 * once the service connects.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

public interface SetupListener {
    void onSetupSuccess();

    void onSetupFailure();
}
