/*
 * Grows a panel layout to a minimum height computed from AppConfig.screenHeight; it is posted by
 * FilterPanelFragment to run after layout.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;

class ResizeLayoutRunnable implements Runnable {
    final FilterPanelFragment fragment;
    final LinearLayout panelLayout;

    ResizeLayoutRunnable(FilterPanelFragment fragment, LinearLayout linearLayout) {
        this.fragment = fragment;
        this.panelLayout = linearLayout;
    }

    @Override
    public void run() {
        // Enforces a minimum panel height derived from the screen height
        int minHeight = (int) (AppConfig.screenHeight - AppConfig.screenHeight / 1.3333f + 0.5);
        // Only grows the panel, never shrinks it; with no layout params, nothing changes.
        if (this.panelLayout.getHeight() < minHeight) {
            ViewGroup.LayoutParams lp = this.panelLayout.getLayoutParams();
            if (lp != null) {
                lp.height = minHeight;
                this.panelLayout.setLayoutParams(lp);
            }
        }
    }
}
