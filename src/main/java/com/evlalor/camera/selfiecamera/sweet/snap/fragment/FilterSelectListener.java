/*
 * Host callback for a chosen filter; implementers are also PageListeners.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;

public interface FilterSelectListener extends PageListener {
    void onFilterSelected(BaseFilter baseFilter);
}
