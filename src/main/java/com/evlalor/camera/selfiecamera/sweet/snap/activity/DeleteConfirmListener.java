/*
 * Handles the buttons of a confirmation dialog for one PhotoPane. The positive button hands the
 * pane to returnCanceledPane.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.DialogInterface;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PreviewActivity activity;
    final PhotoPane pane;

    DeleteConfirmListener(PreviewActivity previewActivity, PhotoPane photoPane) {
        this.activity = previewActivity;
        this.pane = photoPane;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // Only the positive button returns the pane.
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.returnCanceledPane(this.pane);
                break;
        }
        // Dismissal runs after the switch, so the dialog closes for every button, not only the
        // positive one.
        dialogInterface.dismiss();
    }
}
