/*
 * Fetches one page of items off the UI thread through the activity's fetchItems and posts the
 * outcome to the recycler view. It posts LoadSuccessTask with the list, or LoadFailedTask when
 * fetching threw or returned null.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import java.util.List;

class ActivityLoadThread extends Thread {
    final ActivityActivity activity;

    ActivityLoadThread(ActivityActivity activityActivity) {
        this.activity = activityActivity;
    }

    public void run() {
        super.run();
        List list = null;
        try {
            list = this.activity.fetchItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing is posted once the activity is finishing or has no recycler view.
        if (!this.activity.isFinishing() && this.activity.recyclerView != null) {
            Runnable task;
            if (list != null) {
                task = new LoadSuccessTask(this.activity, list);
            } else {
                task = new LoadFailedTask(this);
            }
            this.activity.recyclerView.post(task);
        }
    }
}
