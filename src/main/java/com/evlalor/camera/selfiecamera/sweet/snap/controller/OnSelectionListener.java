package com.evlalor.camera.selfiecamera.sweet.snap.controller;

/**
 * Receives the clicked view's index in its SelectableImageGroup, or -1 when the view is not in the
 * group.
 */
public interface OnSelectionListener {
    void onSelected(int index);
}
