/*
 * Shows a vertical list of image entries fetched page by page from a remote endpoint, plus a
 * button that opens a web page in BrowserActivity. onCreate builds the RecyclerView with an
 * adapter, scroll listener and click listener, each handed this activity, then starts the first
 * load. Loading runs on a separate thread object, and the loading flag and the mId paging cursor
 * are the state shared between that work and the checks in canLoadMore. fetchItems posts the app
 * id, a page size of 10 and the current cursor, and advances the cursor after each successful
 * response.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.moreapp.util.AppUtils;
import com.nordetix.rcfcmlibrary.data.PushClient;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.StringPair;
import com.evlalor.camera.selfiecamera.sweet.snap.events.ActivityEvents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityActivity extends BaseActionbarActivity {
	/**
	 * Set true by startLoading before the load thread starts; while it is true canLoadMore returns
	 * false, so scroll-driven checks do not start a second load.
	 */
	boolean loading;
	/**
	 * Paging cursor sent as "mId". It starts at 0 and is replaced by the mId the server returns,
	 * so the first request sends 0 and the next sends whatever the first response carried.
	 */
	private int mId;
	RecyclerView recyclerView;
	private RecyclerView.OnScrollListener scrollListener;

	public ActivityActivity() {
		this.loading = false;
		this.mId = 0;
		this.scrollListener = new ActivityScrollListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_activity_activity);
		initActionbar(R.string.activity);
		initRecyclerView();
		loadFirstPage();
	}

	private void loadFirstPage() {
		startLoading();
	}

	/**
	 * Performs the request synchronously and builds StringPair(url, tag) entries in the order the
	 * response lists them; it is package-private so same-package helpers built with this activity
	 * can call it.
	 */
	final List<StringPair> fetchItems() {
		try {
			JSONObject json = new JSONObject();
			json.put("appId", AppUtils.getAppId(getApplicationContext()));
			json.put("count", 10);
			json.put("mId", this.mId);
			JSONObject response = new JSONObject(PushClient.doPost(getString(R.string.other_activity), json.toString()));
			// Any stat other than 10000 yields an empty list and leaves mId unchanged, so a later
			// call asks for the same page again.
			if (response.getInt("stat") != 10000) {
				return new ArrayList();
			}
			// The cursor moves only after a successful status, before the list is parsed; if
			// parsing "list" then fails, the cursor has already advanced.
			this.mId = response.getInt("mId");
			JSONArray listArray = response.getJSONArray("list");
			List<StringPair> items = new ArrayList();
			for (int j = 0; j < listArray.length(); j++) {
				JSONObject imgJson = listArray.getJSONObject(j);
				items.add(new StringPair(imgJson.getString("url"), imgJson.getString("tag")));
			}
			return items;
		} catch (Throwable th) {
			// Failures are thrown as the original throwable, not wrapped, so callers see the real
			// exception type even though fetchItems declares none.
			throw rethrow(th);
		}
	}

	private void initRecyclerView() {
		this.recyclerView = (RecyclerView) findViewById(R.id.rv_photo_grid);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		this.recyclerView.setLayoutManager(layoutManager);
		this.recyclerView.setAdapter(new ActivityAdapter(this, this));
		this.recyclerView.setOnScrollListener(this.scrollListener);
		findViewById(R.id.iv_browser).setOnClickListener(new ActivityClickListener(this));
	}

	final void openBrowser() {
		Intent browserIntent = new Intent(this, BrowserActivity.class);
		browserIntent.setData(Uri.parse(getString(R.string.url_activity)));
		startActivity(browserIntent);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Refuses when the adapter is missing, when the adapter reports that loading has ended, or
	 * while a load is in flight.
	 */
	final boolean canLoadMore() {
		ActivityAdapter adapter = (ActivityAdapter) this.recyclerView.getAdapter();
		if (adapter == null || adapter.isLoadingEnded() || this.loading) {
			return false;
		}
		return true;
	}

	final void startLoading() {
		// The flag is raised before the thread starts, so a canLoadMore call made right after this
		// already returns false.
		this.loading = true;
		new ActivityLoadThread(this).start();
	}

	public void onBackPressed() {
		super.onBackPressed();
		ActivityEvents.logBack();
	}

	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader is a process-wide singleton, so this drops cached bitmaps for every screen,
		// not just this list.
		ImageLoader.getInstance().clearMemoryCache();
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw rethrow(th).
		throw (T) thrown;
	}
}
