package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the app's page in the system settings, where "never ask again" permissions can still be
 * granted. The activity asks again when it resumes.
 */
class SettingsClickListener implements View.OnClickListener {
    final PermissionRequestActivity activity;

    SettingsClickListener(PermissionRequestActivity permissionRequestActivity) {
        this.activity = permissionRequestActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent);
        this.activity.pendingRequest = true;
    }
}
