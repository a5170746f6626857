/*
 * Share button handler that logs the event and shares the editor's auto-save file.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.events.EditorEvents;

class ShareClickListener implements View.OnClickListener
{
    final ImagePostProductionActivity activity;

    ShareClickListener(ImagePostProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        EditorEvents.logShare();
        // Shares the existing auto-save file by path with the flag false; nothing is rendered
        // again here.
        PreviewActivity.share(activity, false, activity.autoSaveFile.getAbsolutePath());
    }
}
