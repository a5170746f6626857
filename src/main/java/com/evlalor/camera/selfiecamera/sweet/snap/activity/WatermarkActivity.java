/*
 * Screen that lists the entries of WATERMARKS in a vertical list. Selecting a row goes through
 * WatermarkSelectListener, which saves the name to the preferences at once.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

/**
 * Lists the watermarks; the chosen one is drawn on the next captured photo.
 */
public class WatermarkActivity extends BaseActionbarActivity {
	/**
	 * Drawable names; the position of watermark_N is N.
	 */
	static final String[] WATERMARKS = {ApplicationPreference.NO_WATERMARK, "watermark_1"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermark);
		initActionbar(R.string.title_watermark);

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.watermark_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter gets the array and the stored name. The listener later reads the name back
		// by list position, so the array order decides what gets saved.
		WatermarkAdapter adapter = new WatermarkAdapter(this, recyclerView, WATERMARKS, ApplicationPreference.getWatermark());
		adapter.setItemSelectListener(new WatermarkSelectListener());
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void back() {
		// Back only closes the screen; the choice was already saved when it was selected.
		finish();
	}
}
