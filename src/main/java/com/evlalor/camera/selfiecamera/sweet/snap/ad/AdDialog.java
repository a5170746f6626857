/*
 * Shows an ad from the shared AdManager inside a dialog, for one ad location chosen by the caller.
 * Callers chain setLocation and setCloseListener and then call show, which opens the dialog only
 * when the manager reports an ad for that location. Attaching the window places the ad into the
 * layout's root view, and detaching asks the manager to remove it again. The close button is
 * handled by CloseClickListener, which reads the package-private closeListener field.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;

import com.nordetix.adlibrary.AdManager;
import com.nordetix.adlibrary.NotRegistedException;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class AdDialog extends Dialog {

    private AdManager adManager = AdManager.getInstance();
    /**
     * -1 means no location is set: attach and detach then skip the AdManager calls, and show
     * passes -1 to hasAd.
     */
    private int adLocation = -1;
    /**
     * Package-private so CloseClickListener can call it after dismissing.
     */
    CloseListener closeListener;

    private int layoutRes = R.layout.ad_dialog;

    public AdDialog(Context context, int theme) {
        super(context, theme);
    }

    public AdDialog(Context context) {
        this(context, R.style.AdDialog);
    }

    /**
     * Must be called before show, because show checks adLocation at the moment it is called.
     */
    public AdDialog setLocation(int adLocation) {
        this.adLocation = adLocation;
        prepareLocation();
        return this;
    }

    public AdDialog setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        setOnDismissListener(new AdDismissListener(this));
        // The layout must contain a view with id close, or this line throws a NullPointerException
        // when the dialog is created.
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void show() {
        if (canShowAd(adLocation)) {
            super.show();
        }
    }

    private void prepareLocation() {
        if (adLocation != -1) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with showAd in onAttachedToWindow, so each attach and detach cycle adds and then
        // removes the ad for the same location.
        if (adLocation != -1) {
            adManager.removeAd(adLocation);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adLocation != -1) {
            try {
                // An unregistered location is only printed, so the dialog stays open with an empty
                // root view.
                adManager.showAd(adLocation, (ViewGroup) findViewById(R.id.olx_md_root));
            } catch (NotRegistedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false both when the manager has no ad and when the location was never registered;
     * only the unregistered case is logged.
     */
    public boolean canShowAd(int adLocation) {
        boolean canShow = false;
        try {
            canShow = adManager.hasAd(adLocation);

        } catch (NotRegistedException e) {
            Log.e("Ad", "location have not registed");
        }
        return canShow;
    }
}
