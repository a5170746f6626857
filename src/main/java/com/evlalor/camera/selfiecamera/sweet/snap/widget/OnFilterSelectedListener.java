/*
 * Callback that receives the filter that was picked.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;

public interface OnFilterSelectedListener {

    void onFilterSelected(BaseFilter selected);
}
