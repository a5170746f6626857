package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

/**
 * Closes the picker's waiting dialog when Next renders no collage.
 */
class DismissWaitingDialogRunnable implements Runnable {
    final NewCollagePhotoSelectActivity activity;

    DismissWaitingDialogRunnable(NewCollagePhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissWaitingDialog();
    }
}
