/*
 * Runs on the UI thread after a failed page load. It shows a network-unavailable toast and, when
 * the list has an adapter, hides its loading footer so the progress row goes away.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.widget.Toast;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;

class LoadFailedTask implements Runnable {
    final ActivityLoadThread task;

    LoadFailedTask(ActivityLoadThread activityLoadThread) {
        this.task = activityLoadThread;
    }

    public void run() {
        ToastUtils.show(this.task.activity.getApplicationContext(), R.string.network_unavailable, Toast.LENGTH_SHORT);
        ActivityAdapter activityAdapter = (ActivityAdapter) this.task.activity.recyclerView.getAdapter();
        if (activityAdapter != null) {
            activityAdapter.hideFooter(this.task.activity.recyclerView);
        }
    }
}
