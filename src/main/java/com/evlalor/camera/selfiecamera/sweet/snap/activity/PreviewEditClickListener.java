/*
 * Click handler on the preview screen. It shows an ad dialog with location code 5, calls
 * saveInset, and logs the save in both button and edit events.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.ad.AdDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.events.ButtonEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.EditEvents;

class PreviewEditClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewEditClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    public void onClick(View view) {
        new AdDialog(this.activity).setLocation(5).show();
        this.activity.saveInset();
        ButtonEvents.logSave();
        EditEvents.logSave();
    }
}
