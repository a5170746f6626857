package com.evlalor.camera.selfiecamera.sweet.snap.ad;

/**
 * Callback run by the dialog's close button after it has dismissed the dialog.
 */
public interface CloseListener {
    void onClose();
}
