/*
 * Shows the guide screen: onCreate sets the layout, attaches GuidePagerAdapter to the view pager
 * and records the guide as completed. pageImages lists seven tip drawables.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

/**
 * Activity: guide
 */

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    int[] pageImages = {R.drawable.main_tips1, R.drawable.main_tips2, R.drawable.main_tips3,
            R.drawable.main_tips4, R.drawable.main_tips5, R.drawable.main_tips6,
            R.drawable.main_tips7};

    private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViewPager();
        // Shown once: the first run starts it while this flag is still false.
        ApplicationPreference.setGuide1Completed();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Must run after setContentView; before that, findViewById returns null and setAdapter
        // would throw.
        viewPager.setAdapter(pagerAdapter);
    }
}
