/*
 * Dialog dismiss callback tied to the main camera activity; its onDismiss body does no work.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener
{
    final MainActivity activity;

    DismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
    }
}
