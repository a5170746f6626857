/*
 * Dismiss handler for ShareDialog that removes the dialog's ad when an ad location was set; when
 * the location is -1 it does nothing.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareDialog dialog;

    ShareDismissListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.adLocation != -1) {
            this.dialog.adManager.removeAd(this.dialog.adLocation);
        }
    }
}
