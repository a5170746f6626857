package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.s;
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
        list.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new FilterAdapter(this);
        list.setAdapter(adapter);

        MessageDeliverHelper.getInstance().register(messageListener);

        int[] loadAdLocation = {7};
        AdManager.getInstance().loadAds(loadAdLocation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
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
        MessageDeliverHelper.getInstance().unregister(messageListener);
    }

    final void showDeleteDialog(Context context, BaseFilter filter) {
        new s(context)
                .a(R.string.delete_confirm)
                .b(R.string.delete_content_confirm)
                .a(R.string.ok, new FilterDeleteListener(this, filter))
                .b(R.string.cancel, null)
                .c();
    }

    protected ActionBar setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.c(true);
        actionBar.b(false);
        actionBar.a(false);
        actionBar.b(2131230863);
        return actionBar;
    }
}
