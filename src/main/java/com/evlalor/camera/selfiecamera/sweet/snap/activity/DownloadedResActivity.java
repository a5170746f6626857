/*
 * A two-tab screen that lists downloaded stickers and frames, with a delete action wired to the
 * frames grid. onCreate sets the layout, then the action bar, and fills the fragment list before
 * the tabs attach a pager adapter built with this activity. The frames fragment reports its
 * selection count through onSelectionChanged, which swaps the delete icon. Back and up first clear
 * any selection and only leave the screen when nothing was selected.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.OnSelectionChangedListener;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.PhotoGridFragment;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.StickerListFragment;

import java.util.ArrayList;
import java.util.List;

public class DownloadedResActivity extends BaseActivity implements OnSelectionChangedListener {
	/**
	 * Filled in tab order; tabTitles gets its entries in the same order, so index 0 is stickers
	 * and index 1 is frames.
	 */
	List<Fragment> fragments = new ArrayList();
	/**
	 * Null until onCreateOptionsMenu runs; it starts hidden.
	 */
	MenuItem toggleItem;
	private PhotoGridFragment resFragment;
	List<String> tabTitles = new ArrayList();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_activity_downloaded_res);
		setupActionBar();
		initFragments();
		initTabs();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.downloadres, menu);
		this.toggleItem = menu.findItem(R.id.res_toggle);
		this.toggleItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.res_toggle:
				// Hands this activity to the frames fragment, which decides what to confirm and
				// delete.
				this.resFragment.confirmDelete(this);
				break;
			case android.R.id.home:
				// The up arrow goes through onBackPressed, so it also clears a selection before
				// leaving.
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onSelectionChanged(int count) {
		// Any positive count shows the highlighted delete icon; zero restores the normal one.
		if (count > 0) {
			this.toggleItem.setIcon(R.drawable.ic_menu_deletereshl);
		} else {
			this.toggleItem.setIcon(R.drawable.ic_menu_deletereshn_w);
		}
	}

	public void onBackPressed() {
		// When clearSelection returns true, the first back press only clears the selection and
		// resets the icon; a second press leaves the screen.
		if (this.resFragment.clearSelection()) {
			this.toggleItem.setIcon(R.drawable.ic_menu_deletereshn_w);
		} else {
			super.onBackPressed();
		}
	}

	private void initFragments() {
		this.resFragment = new PhotoGridFragment();
		// Stickers are added first and the frames grid second, which fixes the tab order.
		this.fragments.add(new StickerListFragment());
		this.fragments.add(this.resFragment);
	}

	private void initTabs() {
		if (Build.VERSION.SDK_INT >= 21) {
			// Removes the action-bar shadow on API 21 and later so the tabs sit flush beneath it.
			getSupportActionBar().setElevation(0.0f);
		}
		this.tabTitles.add(getString(R.string.stickers_tab));
		this.tabTitles.add(getString(R.string.frames_tab));
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new DownloadedResPagerAdapter(this, getSupportFragmentManager()));
		((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Same setup as initActionbar in BaseActivity, but with a fixed title.
	 */
	protected ActionBar setupActionBar() {
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayUseLogoEnabled(false);
		actionbar.setTitle(R.string.my_download_title);
		return actionbar;
	}
}
