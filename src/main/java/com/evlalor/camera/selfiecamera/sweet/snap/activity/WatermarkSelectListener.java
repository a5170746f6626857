/*
 * Handles a selection in the watermark list by saving the selected name and logging it.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.events.WatermarkEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.ItemSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;

/**
 * Stores the chosen watermark name and logs the choice.
 */
class WatermarkSelectListener implements ItemSelectListener {

    @Override
    public void onItemSelected(int position, SelectableAdapter adapter) {
        String name = (String) adapter.getItem(position);
        ApplicationPreference.setWatermark(name);
        // The none entry has its own event. Any other choice logs its list position, for example
        // position 1 for watermark_1.
        if (ApplicationPreference.NO_WATERMARK.equals(name)) {
            WatermarkEvents.logWatermarkNone();
        } else {
            WatermarkEvents.logWatermark(position);
        }
    }
}
