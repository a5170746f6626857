/*
 * Lists filters in a single-column grid through FilterAdapter and shows a native ad for location 7
 * while the screen is visible. A MessageListener is added to MessageDeliverHelper in onCreate and
 * removed in onDestroy, so the two calls must stay paired. The ad is loaded in onCreate, shown in
 * native_ad_container on every onStart and released on every onStop. showDeleteDialog asks for
 * confirmation and passes the chosen filter to FilterDeleteListener.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.nordetix.adlibrary.AdManager;
import com.nordetix.adlibrary.NotRegistedException;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;

/**
 * Filter management activity
 */
public class FilterManageActivity extends BaseActivity {

    FilterAdapter adapter;

    private MessageListener messageListener = new FilterMessageListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_manage);
        setupActionBar();

        RecyclerView list = (RecyclerView) findViewById(R.id.filter_list);
        // A span count of 1 makes the grid lay items out as a single column.
        list.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new FilterAdapter(this);
        list.setAdapter(adapter);

        MessageDeliverHelper.getInstance().addListener(messageListener);

        // Location 7 must match the ids used by showAd and releaseAd below.
        int[] loadAdLocation = {7};
        AdManager.getInstance().loadAds(loadAdLocation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // If location 7 is not registered, AdManager throws NotRegistedException, which is
            // only printed, and the screen runs without an ad.
            AdManager.getInstance().showAd(7, (ViewGroup) findViewById(R.id.native_ad_container));
        } catch (NotRegistedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.getInstance().releaseAd(7);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here keeps the singleton from holding this destroyed activity.
        MessageDeliverHelper.getInstance().removeListener(messageListener);
    }

    final void showDeleteDialog(Context context, BaseFilter filter) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.delete_confirm)
                .setMessage(R.string.delete_content_confirm)
                .setPositiveButton(R.string.ok, new FilterDeleteListener(this, filter))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    protected ActionBar setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setTitle(R.string.filter_store);
        return actionBar;
    }
}
