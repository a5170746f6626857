/*
 * Base for screens that have a titled support action bar with a back arrow, run fullscreen and
 * stay in portrait on phone-sized screens. onCreate and onDestroy add and remove each instance in
 * the shared ActivityStack. A restore from non-empty saved state sends the app back to
 * SplashActivity after finishing every tracked activity. Subclasses get empty hooks for the home
 * button and for tablet orientation changes, plus a lazily built waiting dialog that cannot be
 * cancelled and that onDestroy dismisses.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ActivityStack;

public class BaseActionbarActivity extends PermissionBaseActivity {
    private Dialog waitingDialog;
    private boolean supportScreenChange;

    public BaseActionbarActivity() {
        this.supportScreenChange = false;
    }

    /**
     * Precondition: the window must provide a support action bar, because the result of
     * getSupportActionBar is used directly; the back arrow is shown while the home icon and logo
     * are hidden.
     */
    protected ActionBar initActionbar(int resId) {
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayUseLogoEnabled(false);
        actionbar.setTitle(resId);
        return actionbar;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Restored from saved state: restart from the splash screen.
        if (!(savedInstanceState == null || savedInstanceState.isEmpty())) {
            startActivity(new Intent(this, SplashActivity.class));
            ActivityStack.getInstance().finishAll();
            // Execution continues after finish() into super.onCreate, which every Activity must
            // call.
            finish();
        }
        // Set before super.onCreate and before any content view, so every subclass window hides
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Phones are pinned to portrait; tablets keep rotating, which is what the orientation
        // hooks rely on.
        if (!isTablet()) {
            setScreenPortrait();
        }
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate, and removed again in onDestroy, so
        // ActivityStack.finishAll can reach every live screen built on this base.
        ActivityStack.getInstance().addActivity(this);
    }

    public void setAdmobLayout(View adLayout) {
    }

    private void setScreenPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        dismissWaitingDialog();
        // Dropping the reference means a later showWaitingDialog builds a fresh dialog instead of
        // reusing one tied to the destroyed window.
        this.waitingDialog = null;
        ActivityStack.getInstance().removeActivity(this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // back() is an empty hook here; subclasses override it to react to the up arrow,
                // and the framework handling in super still runs afterwards.
                back();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void back() {
    }

    protected boolean isTablet() {
        // Masks the size bits of screenLayout; LARGE and XLARGE pass, while NORMAL, which is below
        // LARGE, counts as a phone.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dispatches only when supportScreenChange is true and the device counts as a tablet; any
        // other orientation value calls neither hook.
        if (this.supportScreenChange && isTablet()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                onScreenChangePortrait();
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onScreenChangeLandscape();
            }
        }
    }

    protected void onScreenChangePortrait() {
    }

    protected void onScreenChangeLandscape() {
    }

    public void showWaitingDialog() {
        if (this.waitingDialog == null) {
            this.waitingDialog = new ProgressDialog(this, R.style.loadingDialogStyle);
            this.waitingDialog.setCancelable(false);
            // show() runs the dialog's own onCreate, which installs the default progress layout,
            // so the custom layout has to be set after it to replace that layout.
            this.waitingDialog.show();
            this.waitingDialog.setContentView(getLayoutInflater().inflate(R.layout.layout_load_more, null));
        }
        // Later calls reuse the one dialog and only show it again.
        this.waitingDialog.show();
    }

    public void dismissWaitingDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (this.waitingDialog != null && this.waitingDialog.isShowing()) {
            this.waitingDialog.dismiss();
        }
    }
}
