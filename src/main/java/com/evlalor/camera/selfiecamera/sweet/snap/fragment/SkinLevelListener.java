/*
 * Logs a skin-adjust event and passes the selected level, cast to float, to com.faceunity.a.a().a
 * each time the skin level view reports a selection.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import com.evlalor.camera.selfiecamera.sweet.snap.events.BeautyFilterEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnLevelSelectListener;

class SkinLevelListener implements OnLevelSelectListener {
    final FilterPanelFragment fragment;

    SkinLevelListener(FilterPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLevelSelected(int level) {
        BeautyFilterEvents.logSkinAdjust();
        com.faceunity.a.a().a((float) level);
    }
}
