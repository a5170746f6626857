/*
 * Forwards face-level seek bar movement. Each progress change becomes progress/100, which is sent
 * to com.faceunity.a.a().b and to DynamicStickerModel; an event is logged only when a touch drag
 * ends.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.widget.SeekBar;

import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel;
import com.evlalor.camera.selfiecamera.sweet.snap.events.BeautyFilterEvents;

class FilterLevelSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FilterPanelFragment fragment;

    FilterLevelSeekListener(FilterPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 75 gives 0.75f. fromUser is ignored, so setProgress calls made from code
        // forward their value too.
        float level = progress / 100.0f;
        com.faceunity.a.a().b(level);
        DynamicStickerModel.getInstance().setFilterShapeLevel(level);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        BeautyFilterEvents.logFaceAdjust();
    }
}
