/*
 * Receives the binding callbacks for the billing service. On connect it turns the binder into the
 * service interface, stores it in the helper's package-visible service field and notifies the
 * setup listener. On disconnect it clears that field, so later helper calls find no service.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BillingServiceConnection implements ServiceConnection {

    final InAppBillingHelper billing;
    private SetupListener setupListener;

    BillingServiceConnection(InAppBillingHelper billing, SetupListener setupListener) {
        this.billing = billing;
        this.setupListener = setupListener;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        billing.service = com.android.vending.billing.IInAppBillingService.Stub.asInterface(iBinder);
        if (setupListener != null) {
            // Success is signalled only after service is set, so the listener can call the helper
            // right away.
            setupListener.onSetupSuccess();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.billing.service = null;
    }
}
