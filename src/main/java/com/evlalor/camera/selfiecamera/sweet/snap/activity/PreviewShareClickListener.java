/*
 * Click handler that opens a share dialog for the activity's saved file, with ad location code 2.
 * It also logs the more-button, edit-share and share-tooltip events.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.ShareDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.events.ButtonEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.EditEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PageEvents;

class PreviewShareClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewShareClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    public void onClick(View view) {
        ButtonEvents.logMore();
        // savedFile must be set before this click, because its path is read here.
        ShareDialog shareDialog = new ShareDialog(this.activity).setPhotoPath(this.activity.savedFile.getPath()).setAdLocation(2);
        shareDialog.show();
        EditEvents.logShare();
        PageEvents.logShareTooltip();
    }
}
