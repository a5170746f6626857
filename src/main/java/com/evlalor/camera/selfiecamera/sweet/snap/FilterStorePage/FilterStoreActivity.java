/*
 * Opens the filter store and runs its screen. The grid fragment calls the ScrollListener methods
 * to hide and show the action bar, and the back action closes the screen.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.BaseActionbarActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PageEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.listener.ScrollListener;

/**
 * The filter store screen. It hosts NewFragment, and hides its action bar while the grid scrolls
 * up and shows it again on a scroll down.
 */
public class FilterStoreActivity extends BaseActionbarActivity implements ScrollListener {

    /**
     * With clearTop, an instance already in the task gets the screens stacked above it closed
     * instead of another copy being pushed on top.
     */
    public static void start(Activity activity, boolean clearTop) {
        Intent intent = new Intent(activity, FilterStoreActivity.class);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_store);
        initActionbar(R.string.filter_store);
        // After a recreation the fragment manager restores NewFragment by itself, so adding it
        // again here would stack a second grid in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.store_fragment_container, new NewFragment()).commit();
        }
        // Runs on every creation, including one after a configuration change, so the page event
        // can be logged more than once per visit.
        PageEvents.logStorePage();
    }

    @Override
    protected void back() {
        // Finishing returns to whichever screen started the store.
        finish();
    }

    @Override
    public void onScrollDown() {
        getSupportActionBar().show();
    }

    @Override
    public void onScrollUp() {
        getSupportActionBar().hide();
    }
}
