/*
 * Dialog that hosts an ad for one location and shows download progress sent through the shared
 * message helper. A caller sets the location with setAdLocation before calling show, and show does
 * nothing unless the ad manager reports an ad for that location. onStart places the ad into the
 * dialog's ad container, and AdDismissListener removes the ad and unregisters the message listener
 * on dismissal. The listener classes in this package read and change its package-private fields
 * directly.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordetix.adlibrary.AdManager;
import com.nordetix.adlibrary.NotRegistedException;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;

public class AdDialog extends Dialog {


    AdManager adManager = AdManager.getInstance();
    /**
     * A value of -1 means no location was set; onStart and the dismiss listener skip all ad work
     * while it holds.
     */
    int adLocation = -1;

    public AdDialog(Context context, int theme) {
        super(context, theme);
    }

    public AdDialog(Context context) {
        this(context, R.style.Theme_AdDialog);
    }

    public AdDialog setAdLocation(int location) {
        adLocation = location;
        prepareAd();
        return this;
    }

    ProgressBar progressBar;
    TextView percentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.dialog_administrator);
        progressBar = (ProgressBar) findViewById(R.id.ad_progress);
        percentText = (TextView) findViewById(R.id.ad_progress_text);
        setOnDismissListener(new AdDismissListener(this));
        findViewById(R.id.ad_close_button).setOnClickListener(new AdCloseListener(this));
        // This registration is undone by AdDismissListener when the dialog is dismissed, so the
        // helper stops delivering progress to these views.
        MessageDeliverHelper.getInstance().addListener(messageListener);
    }
    MessageListener messageListener = new AdMessageListener(this);

    @Override
    public void show() {
        if(canShowAd(adLocation)) {
            super.show();
        }
    }

    private void prepareAd() {
        if(adLocation != -1) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(adLocation != -1) {
            try {
                adManager.showAd(adLocation,(ViewGroup) findViewById(R.id.dialog_adview));
            } catch (NotRegistedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false and writes a log entry when the location is not registered with the ad
     * manager, so show stays silent instead of throwing.
     */
    public boolean canShowAd(int location) {
        boolean result;
        try {
            result = adManager.hasAd(location);
        } catch (NotRegistedException e) {
            Log.e("Ad","location have not registed");
            result = false;
        }
        return result;
    }
}
