/*
 * Pager adapter that reads its pages directly from the activity's fragments and tabTitles lists.
 * Page i shows fragments.get(i) with the title tabTitles.get(i), so the two lists must stay
 * index-aligned.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class DownloadedResPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final DownloadedResActivity activity;

    public DownloadedResPagerAdapter(DownloadedResActivity downloadedResActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = downloadedResActivity;
    }

    @Override
    public Fragment getItem(int i) {
        return this.activity.fragments.get(i);
    }

    @Override
    public int getCount() {
        // The count follows fragments only, so tabTitles needs at least as many entries.
        return this.activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.activity.tabTitles.get(i);
    }
}
