/*
 * Handles the dialog's close button: it dismisses the dialog first and then notifies its
 * CloseListener, if one is set.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.ad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AdDialog dialog;

    CloseClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.closeListener != null) {
            dialog.closeListener.onClose();
        }
    }
}
