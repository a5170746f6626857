/*
 * Dismiss handler for AdDialog. It removes the ad for the dialog's location when one was set, and
 * it always unregisters the dialog's message listener so progress messages stop reaching its
 * views.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.content.DialogInterface;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;

class AdDismissListener implements DialogInterface.OnDismissListener {
    final AdDialog dialog;

    AdDismissListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(this.dialog.adLocation != -1) {
            this.dialog.adManager.removeAd(this.dialog.adLocation);
        }
        MessageDeliverHelper.getInstance().removeListener(this.dialog.messageListener);
    }

}
