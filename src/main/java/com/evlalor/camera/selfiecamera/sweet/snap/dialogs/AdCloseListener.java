/*
 * Click handler that dismisses the AdDialog it was built with; dismissing a Dialog also runs that
 * dialog's dismiss listener.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.view.View;

class AdCloseListener implements View.OnClickListener {
    final AdDialog dialog;

    AdCloseListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
