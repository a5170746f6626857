package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;

/**
 * Page callbacks for photo editing: apply a photo, apply a level, and finish.
 */
public interface PhotoEditListener extends PageListener {
    void applyPhoto(PhotoPaneRoot root);
    void applyLevel(float level);
    void onDone();
}
