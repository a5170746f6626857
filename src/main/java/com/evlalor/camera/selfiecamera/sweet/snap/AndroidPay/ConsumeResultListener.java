/*
 * Handles the consume step of the already-owned retry. After the old purchase is consumed, it
 * restarts the buy intent for the same product. Each failure becomes a purchase error, delivered
 * by a task handed to SelfieApplication.runOnMainThread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay;

import android.content.IntentSender;
import android.os.RemoteException;

import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

class ConsumeResultListener implements ConsumeListener {

    final PurchaseQueryListener parent;

    ConsumeResultListener(PurchaseQueryListener queryListener) {
        this.parent = queryListener;
    }


    @Override
    public void onConsumeSuccess(Purchase purchase) {
        try {
            // Reuses the activity, product and purchase listener held by the parent query
            // listener. A non-zero code means no buy screen was launched.
            int responseCode = this.parent.billing.startPurchaseIntent(this.parent.activity, this.parent.product, this.parent.listener);
            if (responseCode != 0) {
                SelfieApplication.runOnMainThread(new ReportPurchaseErrorTask(this, responseCode));
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
            SelfieApplication.runOnMainThread(new ReportConsumeErrorTask(this));
        }

    }

    @Override
    public void onConsumeError(int responseCode, Purchase purchase) {
        SelfieApplication.runOnMainThread(new ReportAlreadyOwnedTask(this));
    }

}
