/*
 * Runs on the UI thread with a fetched page. It appends the items to the list's adapter and clears
 * the activity's loading flag.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.widget.Toast;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.StringPair;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;

import java.util.List;

class LoadSuccessTask implements Runnable {
    final ActivityActivity activity;
    private List<StringPair> items;

    public LoadSuccessTask(ActivityActivity activityActivity, List list) {
        this.activity = activityActivity;
        this.items = list;
    }

    public void run() {
        if (this.items != null) {
            // The recycler view's adapter is expected to be a non-null ActivityAdapter here.
            ActivityAdapter activityAdapter = (ActivityAdapter) this.activity.recyclerView.getAdapter();
            activityAdapter.addItems(this.items);
            // A page shorter than 10 items is taken as the last one. Example: 7 items are
            // appended, the footer is removed and an up-to-date toast shows. A page of 10 keeps
            // the footer for another load.
            if (this.items.size() < 10) {
                activityAdapter.hideFooter(this.activity.recyclerView);
                ToastUtils.show(this.activity.getApplicationContext(), R.string.up_to_date, Toast.LENGTH_SHORT);
            }
        }
        // loading is cleared even when items is null, so another load can start.
        this.activity.loading = false;
    }
}
