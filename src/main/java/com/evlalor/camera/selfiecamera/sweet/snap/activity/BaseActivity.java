/*
 * Base for screens with the same action bar, splash-restart, ActivityStack registration and
 * waiting dialog as BaseActionbarActivity, but without forcing fullscreen. It adds opt-in
 * orientation handling: startScreenChangeSupport enables dispatch in onConfigurationChanged and
 * fires the hook that matches the current layout at once. It also keeps one confirmation
 * AlertDialog at a time. On tablets it can pin or release the orientation, while phones stay
 * locked to portrait from onCreate.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ActivityStack;

public class BaseActivity extends PermissionBaseActivity {
    /**
     * At most one confirmation dialog is referenced; showAlertDialog dismisses and replaces it on
     * each call.
     */
    protected AlertDialog mAlertDialog;
    private Dialog mWaitingDialog;
    private boolean supportScreenChange;

    public BaseActivity() {
        this.supportScreenChange = false;
    }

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
            // Every tracked activity is finished before this one; execution then still reaches
            // super.onCreate, which the framework requires.
            ActivityStack.getInstance().finishAll();
            finish();
        }
        // Phones are locked to portrait here, which is why the lock and unlock methods below act
        // only on tablets.
        if (!isTablet()) {
            setScreenPortrait();
        }
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
    }

    public void setAdmobLayout(View adLayout) {
    }

    /**
     * Call after the layout exists: it enables later dispatch from onConfigurationChanged and
     * immediately applies the current state, so a subclass lays itself out once without waiting
     * for a rotation.
     */
    protected void startScreenChangeSupport() {
        this.supportScreenChange = true;
        if (isTablet()) {
            if (isScreenLandscape()) {
                onScreenChangeLandscape();
            } else {
                onScreenChangePortrait();
            }
        } else {
            onScreenChangePortrait();
        }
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
        this.mWaitingDialog = null;
        ActivityStack.getInstance().removeActivity(this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void back() {
    }

    protected boolean isTablet() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only fires after startScreenChangeSupport has set the flag, and only on tablets.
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
        if (this.mWaitingDialog == null) {
            // Same lazy, non-cancelable dialog as in BaseActionbarActivity, but built with the
            // loadingStyle theme; it is shown before setContentView so the custom layout replaces
            // the default one.
            this.mWaitingDialog = new ProgressDialog(this, R.style.loadingStyle);
            this.mWaitingDialog.setCancelable(false);
            this.mWaitingDialog.show();
            this.mWaitingDialog.setContentView(getLayoutInflater().inflate(R.layout.layout_load_more, null));
        }
        this.mWaitingDialog.show();
    }

    public void dismissWaitingDialog() {
        if (this.mWaitingDialog != null && this.mWaitingDialog.isShowing()) {
            this.mWaitingDialog.dismiss();
        }
    }

    public int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public boolean isScreenLandscape() {
        // True only on a tablet currently in landscape; a phone in landscape still returns false.
        if (!isTablet() || getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return true;
    }

    protected void showAlertDialog(String message, String pos, String neg) {
        // The previous dialog is dismissed before a new one is built, so repeated calls never
        // stack dialogs.
        if (this.mAlertDialog != null) {
            this.mAlertDialog.dismiss();
            this.mAlertDialog = null;
        }
        initAlertDialog(message, pos, neg);
        this.mAlertDialog.show();
    }

    private void initAlertDialog(String message, String pos, String neg) {
        // Both button listeners receive this activity; the dialog is created here and shown by the
        // caller.
        this.mAlertDialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(pos, new PositiveClickListener(this)).setNegativeButton(neg, new NegativeClickListener(this)).create();
    }

    /**
     * Empty hooks for subclasses to fill in.
     */
    protected void posClick() {
    }

    protected void negClick() {
    }

    public void lockScreenOrientation() {
        if (isTablet()) {
            // Pins whichever orientation the tablet is in now, for example landscape stays
            // landscape until unLockScreenOrientation runs.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public void unLockScreenOrientation() {
        if (isTablet()) {
            // Only tablets are released, so phones keep the portrait lock from onCreate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
