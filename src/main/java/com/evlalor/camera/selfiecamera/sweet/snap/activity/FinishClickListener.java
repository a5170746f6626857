/*
 * Dialog button handler that closes the editor and reports success to the activity that started
 * it.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.app.Activity;
import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener
{
    final ImagePostProductionActivity activity;

    FinishClickListener(ImagePostProductionActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The result must be set before finish so that the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
