/*
 * Save button handler that logs a save and then runs a share with the progress indicator shown.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.events.EditorEvents;

class ShareDelayClickListener implements View.OnClickListener
{
    final ImagePostProductionActivity activity;

    ShareDelayClickListener(ImagePostProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        EditorEvents.logSave();
        ShareDelayedRunnable shareRunnable = new ShareDelayedRunnable(this, view);
        // The share runs through runWithProgress, so the progress indicator stays up while
        // ShareDelayedRunnable does its work.
        activity.runWithProgress(shareRunnable);
    }
}
