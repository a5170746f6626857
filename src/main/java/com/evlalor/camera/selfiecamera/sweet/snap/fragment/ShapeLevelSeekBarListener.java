/*
 * Relays the shape slider of StickerFragment. Every progress change is scaled into a level, which
 * is passed on at once and stored in the model. Lifting the finger logs the adjustment, clears the
 * adjust-hint preference and hides the hint marker.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.View;
import android.widget.SeekBar;

import com.evlalor.camera.selfiecamera.sweet.snap.DynStickerAdjustHintPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.events.DynamicCameraEvents;

class ShapeLevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final StickerFragment owner;

    ShapeLevelSeekBarListener(StickerFragment owner){
       this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With a 0–100 bar, progress 35 becomes 0.35. initViews does the reverse with
        // Math.round(level * 100).
        float level = progress / 100.0f;
        com.faceunity.a.a().b(level);
        // Stored in the model so that the next initViews restores the slider to this level.
        DynamicStickerModel.getInstance().setStickerShapeLevel(level);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        DynamicCameraEvents.logDynamicAdjust();
        DynStickerAdjustHintPreference.setAdjustHintEnabled(false);
        // The listener can outlive the fragment's view, so the hint marker is hidden only while a
        // view exists.
        if (owner.getView() != null) {
            owner.getView().findViewById(R.id.new_filter_cursor).setVisibility(View.INVISIBLE);
        }
    }
}
