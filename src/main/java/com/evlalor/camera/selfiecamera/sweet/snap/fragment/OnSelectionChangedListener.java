/*
 * Callback through which a host activity receives the selected photo count.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

public interface OnSelectionChangedListener {
    void onSelectionChanged(int size);
}
