package com.evlalor.camera.selfiecamera.sweet.snap.bean;

/**
 * Receives the chosen filter, whether it applies a lomo effect, and an extra bean.
 */
public interface FilterChangeListener {
    void onFilterApplied(boolean isLomoEffecting, BaseFilter filter, EmptyBean extra);
}
