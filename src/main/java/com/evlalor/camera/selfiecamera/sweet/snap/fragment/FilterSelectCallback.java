/*
 * Lets the host activity receive tapped, non-corrupted filters in place of FilterManager.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;

public interface FilterSelectCallback extends PageListener {
    void onFilterSelected(BaseFilter baseFilter);
}
