/*
 * Reacts to page selection in the downloaded-resources pager. The toggle menu item shows only on
 * page 1. Each selection logs a view event: the filter page event for page 1 and the dynamic page
 * event for any other page.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.evlalor.camera.selfiecamera.sweet.snap.events.ManageEvents;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadedResActivity activity;

    PageChangeListener(DownloadedResActivity downloadedResActivity) {
        this.activity = downloadedResActivity;
    }

    /**
     * Scroll state and offset changes are ignored; only selection matters.
     */
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
    }

    public void onPageSelected(int position) {
        boolean visible;
        MenuItem menuItem = this.activity.toggleItem;
        if (position == 1) {
            visible = true;
        } else {
            visible = false;
        }
        menuItem.setVisible(visible);
        if (position == 1) {
            ManageEvents.logFilterPageView();
        } else {
            ManageEvents.logDynamicPageView();
        }
    }
}
