/*
 * Dialog that shares one saved photo file to a chosen app or to the system share sheet, or opens a
 * chat app or its store page, and that can host an ad. Callers set the photo path, and optionally
 * an ad location, through the chaining setters before calling show. onCreate binds the six buttons
 * to this dialog's onClick and requests ad loading, onStart puts the ad into its container, and
 * ShareDismissListener removes the ad on dismissal. Each choice is logged under a label.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nordetix.adlibrary.AdManager;
import com.nordetix.adlibrary.NotRegistedException;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.events.EditEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.nordetix.moreapp.util.AppUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ShareUtils;

import java.io.File;

public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Target package names, either passed to FileUtils.shareImageToApp or used to check that an
     * app is installed and to launch it.
     */
    private final String twitterPackage = "com.twitter.android";

    private final String whatsappPackage = "com.whatsapp";
    private final String liveChatPackage = "com.nordetix.livechat";
    private final String facebookPackage = "com.facebook.katana";
    private final String instagramPackage = "com.instagram.android";
    /**
     * Read on every share click and turned into a file URI, so it must be set before any share
     * button is tapped.
     */
    private String photoPath;
    AdManager adManager = AdManager.getInstance();
    /**
     * A value of -1 means no ad; setupAds, onStart and the dismiss listener skip all ad work while
     * it holds.
     */
    int adLocation = -1;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    private Context context;

    /**
     * Must be called before the dialog is first shown, because setupAds reads the location only
     * once, during onCreate.
     */
    public ShareDialog setAdLocation(int location) {
        adLocation = location;
        return this;
    }

    public ShareDialog setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        bindShareButtons();
        setupAds();
        setOnDismissListener(new ShareDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        // A click whose id matches none of the branches below has no effect.
        int viewId = v.getId();
        if (viewId == R.id.share_facebook) {
            FileUtils.shareImageToApp(context, facebookPackage, Uri.fromFile(new File(photoPath)));

            EditEvents.logShareTo("Facebook");
        } else if (viewId == R.id.share_instagram) {
            FileUtils.shareImageToApp(context, instagramPackage, Uri.fromFile(new File(photoPath)));

            EditEvents.logShareTo("Instagram");
        } else if (viewId == R.id.share_whatapp) {
            FileUtils.shareImageToApp(context, whatsappPackage, Uri.fromFile(new File(photoPath)));

            EditEvents.logShareTo("Whatapp");
        } else if (viewId == R.id.share_more) {
            EditEvents.logShareTo("More");

            // Only the system share path is wrapped in try/catch; a failure there is printed and
            // the dialog stays open.
            try {
                ShareUtils.shareImage(context, Uri.fromFile(new File(photoPath)), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (viewId == R.id.share_twitter) {
            EditEvents.logShareTo("Twitter");
            FileUtils.shareImageToApp(context, twitterPackage, Uri.fromFile(new File(photoPath)));

        } else if (viewId == R.id.share_livechat) {
            EditEvents.logShareTo("LiveChat");
            // Unlike the other choices, this one does not share the photo; it only opens the app
            // or its store listing.
            if (AppUtils.isAppInstalled(context, liveChatPackage)) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(liveChatPackage);
                context.startActivity(launchIntent);

            } else {
                ShareUtils.openAppInMarket(context, liveChatPackage);

            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Asks the manager to load this single location as a one-element array; the ad is displayed
     * later, in onStart.
     */
    private void setupAds() {
        if (adLocation != -1) {
            adManager.loadAds(new int[]{adLocation});
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (adLocation != -1) {
            try {
                adManager.showAd(adLocation, (ViewGroup) findViewById(R.id.dialog_adview));
            } catch (NotRegistedException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindShareButtons() {
        findViewById(R.id.share_facebook).setOnClickListener(this);
        findViewById(R.id.share_instagram).setOnClickListener(this);
        findViewById(R.id.share_whatapp).setOnClickListener(this);
        findViewById(R.id.share_twitter).setOnClickListener(this);
        findViewById(R.id.share_more).setOnClickListener(this);
        findViewById(R.id.share_livechat).setOnClickListener(this);
    }
}
