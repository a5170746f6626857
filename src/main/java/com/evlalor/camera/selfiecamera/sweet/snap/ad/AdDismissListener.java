/*
 * Holds the AdDialog it is attached to; its onDismiss body is empty, so dismissing the dialog runs
 * no extra step here.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.ad;

import android.content.DialogInterface;

class AdDismissListener implements DialogInterface.OnDismissListener {
    final AdDialog dialog;

    AdDismissListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
