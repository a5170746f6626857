/*
 * Shares the auto-save file while the edited flag is cleared, then sets the flag again 500 ms
 * later.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

class ShareDelayedRunnable implements Runnable
{
    final ShareDelayClickListener listener;
    final View view;

    ShareDelayedRunnable(ShareDelayClickListener listener, View view)
    {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run()
    {
        // The flag is cleared before sharing and restored by ShareRestoreRunnable, which is posted
        // on the view.
        listener.activity.edited = false;
        PreviewActivity.share(listener.activity, true, listener.activity.autoSaveFile.getAbsolutePath());
        view.postDelayed(new ShareRestoreRunnable(this), 500);
    }
}
