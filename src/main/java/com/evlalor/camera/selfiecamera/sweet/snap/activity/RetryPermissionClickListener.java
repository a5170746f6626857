/*
 * Click handler that requests the activity's permissions array again, so a retry button repeats
 * the same permission request.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

class RetryPermissionClickListener implements View.OnClickListener {
    final PermissionRequestActivity activity;

    RetryPermissionClickListener(PermissionRequestActivity permissionRequestActivity) {
        this.activity = permissionRequestActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestPermissions(this.activity.permissions);
    }
}
