package com.evlalor.camera.selfiecamera.sweet.snap.bean;

/**
 * Receives the chosen filter, whether setCurrent chose it (false after a step), and an extra bean.
 */
public interface FilterChangeListener {
    void onFilterApplied(boolean setDirectly, BaseFilter filter, EmptyBean extra);
}
