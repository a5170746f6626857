/*
 * Dialog button listener that forwards any click to the activity's negClick, whatever button index
 * it receives.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    NegativeClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.negClick();
    }
}
