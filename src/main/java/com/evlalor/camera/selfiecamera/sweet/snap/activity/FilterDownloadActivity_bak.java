/*
 * Filter download screen without billing or reward video; the only ad is the dialog shown after a
 * download starts. It builds the FilterItem the same way from "push_data" or AppState, but reads
 * the preview image from "downloadImage" and uses getInt/getString, which throw on missing keys.
 * The download button goes through the same version check, download and apply path, using
 * FilterDownloadActivity.compareVersions. Back during a download asks for confirmation, and
 * leaving a screen opened from a push starts FilterStoreActivity.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplyFilterPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.FilterStoreActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net.FilterDataStruct;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.AdDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterSelectEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.MainMenuEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PageEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PushFilterReporter;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AppCompatActivity directly rather than BaseActivity.
 */
public class FilterDownloadActivity_bak extends AppCompatActivity implements View.OnClickListener {

    /**
     * When true, applying a downloaded filter also stores it in ApplyFilterPreference and starts
     * the package's launch activity.
     */
    private boolean hasRedirect = false;
    /**
     * True only when the item has both a zip URL and a version; when false, the download button is
     * made unclickable.
     */
    private boolean hasDownloadInfo = false;

    /**
     * Set when a download starts; blocks further download clicks and makes Back ask for
     * confirmation.
     */
    boolean downloading;
    /**
     * Set in onCreate when the file already exists; it switches the button to applying the filter.
     */
    boolean downloaded;
    FilterDataStruct.FilterItem item;
    String zipPath;
    TextView downloadButton;
    ProgressBar progressBar;
    HttpHandler downloadHandle;
    private DisplayImageOptions imageOptions;
    /**
     * Receives the result of the FinalHttp zip download started in onClick.
     */
    private AjaxCallBack<File> fileDownloadCallback = new FilterDownloadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_download);
        setupActionBar();

        progressBar = (ProgressBar) findViewById(R.id.pb_download_progress);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        downloadButton.setOnClickListener(this);
        ImageView sticker = (ImageView) findViewById(R.id.iv_sticker);
        item = new FilterDataStruct.FilterItem();

        String pushData = getIntent().getStringExtra("push_data");

        if (pushData != null) {
            try {
                JSONObject jsonObject = new JSONObject(pushData);
                item.zipPackage = getJsonString(jsonObject, "zipUrl");
                // The preview image comes from "downloadImage" here, not "preUrl".
                item.image3 = getJsonString(jsonObject, "downloadImage");
                item.version = getJsonString(jsonObject, "version");
                item.zipPackage = removeSpaces(item.zipPackage);
                item.image3 = removeSpaces(item.image3);
                String resource = getJsonString(jsonObject, "resourceName");
                if (resource != null) {
                    PushFilterReporter.logPushFilter(resource);
                }
                // getInt and getString throw on a missing key, so a push without "id" skips hot,
                // name and platform, leaving name null.
                item.id = jsonObject.getInt("id");
                item.hot = jsonObject.getInt("hot");
                item.name = jsonObject.getString("name");
                item.platform = jsonObject.getInt("platform");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An item handed over through AppState replaces the push data and is cleared so that a
        // later screen does not reuse it.
        if (AppState.getInstance().getData() != null) {
            item = (FilterDataStruct.FilterItem) AppState.getInstance().getData();
            AppState.getInstance().setData(null);
        }

        if (item != null) {
            getSupportActionBar().setTitle(item.name);
            hasDownloadInfo = isDownloadable(item);
            if (!hasDownloadInfo) {
                downloadButton.setClickable(false);
            }
            imageOptions = FileUtils.createDisplayImageOptionsBuilder().showImageOnLoading(R.drawable.icon_default).build();
            ImageLoader.getInstance().displayImage(item.image3, sticker, imageOptions);

            // A file at the path without ".zip" counts as downloaded: the bar is set full and
            // refreshProgressUi posts its task.
            if (isZipDownloaded(item.zipPackage)) {
                downloaded = true;
                progressBar.setProgress(100);
                refreshProgressUi();
            }
            onDownloadPrepared();


            sticker.setOnClickListener(new NoOpClickListener(this));

            sticker.setOnLongClickListener(new NoOpLongClickListener(this));
        }
    }


    private boolean isDownloadable(FilterDataStruct.FilterItem item) {
        return item.zipPackage != null && item.version != null;
    }

    /**
     * Returns null instead of throwing when the key is missing.
     */
    private String getJsonString(JSONObject jsonObject, String key) {
        String value = null;
        try {
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    private void onDownloadPrepared() {
    }

    /**
     * Removes only the space character; a null input returns null.
     */
    private String removeSpaces(String input) {
        if (input == null) {
            return null;
        }

        return input.replaceAll(" ", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item goes through onBackPressed, so an active download still asks for
        // confirmation.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

        // Ignored while a download runs; a required version above the installed one shows the
        // update dialog instead.
        if (v.getId() == R.id.tv_download && !downloading) {
            boolean supportedOs = isVersionSupported(item);
            if (!supportedOs) {
                showUpdateDialog(FilterDownloadActivity_bak.this);
            } else {
                // Built as downloadDir + "/" + file name from the URL + ".zip".
                zipPath = AppConfig.downloadDir + "/" + FileUtils.getFileNameFromUrl(item.zipPackage) + ".zip";
                if (downloaded) {
                    MainMenuEvents.logFilterUse();
                    // Removes every ".zip" in the path, e.g. "dir/abc.zip" becomes "dir/abc".
                    String newFilterUrl = zipPath.replace(".zip", "");
                    // With hasRedirect set, the path is saved as the filter to apply and the
                    // launch intent is started; execution then continues into the tag check below.
                    if (hasRedirect) {
                        ApplyFilterPreference.setApplyFilter(newFilterUrl);

                        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        startActivity(intent);
                        finish();
                    }
                    // When AppState's tag names ImagePostProductionActivity, the filter is sent as
                    // a USE_FILTER message; otherwise FilterManager selects it and the main
                    // activity is launched.
                    if (AppState.getInstance().getTag().equals(ImagePostProductionActivity.class.getSimpleName())) {
                        TaggedMessage msg = new TaggedMessage(MessageDeliverHelper.MessageTag.USE_FILTER, newFilterUrl);
                        MessageDeliverHelper.getInstance().deliver(msg);
                    } else {
                        FilterManager.getInstance().selectBySourceDir(newFilterUrl);
                        MainActivity.launch(FilterDownloadActivity_bak.this);
                    }
                    finish();
                } else {
                    downloadButton.setText("0%");
                    downloadInBackground(item);

                    PageEvents.logDownloadTooltip();

                    MainMenuEvents.logFilterDownload();
                    FilterSelectEvents.logFilterSelected(item.name);

                    // The flag and the unclickable view both stop a second download from starting.
                    downloading = true;
                    v.setClickable(false);

                    downloadHandle = new FinalHttp().download(item.zipPackage, zipPath, fileDownloadCallback);
                    // The ad dialog for location 4 is shown on every download start; no ad flag is
                    // checked here.
                    new AdDialog(this).setAdLocation(4).show();
                }
            }
        }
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
    public void onBackPressed() {
        if (downloading) {
            showConfirmDialog(FilterDownloadActivity_bak.this);
        } else {
            boolean isFromPush = getIntent().getStringExtra("push_data") != null;
            // A screen opened from a push starts FilterStoreActivity before it finishes.
            if (isFromPush) {
                startActivity(new Intent(this, FilterStoreActivity.class));
            }
            super.onBackPressed();
        }
    }

    private void showConfirmDialog(Context context) {
        // The positive button is handled by BakExitDialogClickListener.
        new AlertDialog.Builder(context)
                .setTitle(R.string.canceling_tip)
                .setMessage(R.string.exiting_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new BakExitDialogClickListener(this))
                .show();
    }


    /**
     * Returns false when the filter's version is above the installed versionName or when the
     * package lookup fails.
     */
    private boolean isVersionSupported(FilterDataStruct.FilterItem item) {

        boolean supported = false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int ret = FilterDownloadActivity.compareVersions(item.version, packageInfo.versionName);
            supported = ret <= 0;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return supported;
    }

    private void showUpdateDialog(final Context context) {

        // The positive button is handled by BakUpdateDialogClickListener with this dialog's
        // context.
        new AlertDialog.Builder(context)
                .setMessage(R.string.minor_version_content_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new BakUpdateDialogClickListener(this, context))
                .show();
    }


    /**
     * Sets the store title; onCreate replaces it with the item's name.
     */
    protected ActionBar setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setTitle(R.string.filter_store);
        return actionBar;
    }

    /**
     * Posts BakRefreshProgressRunnable to the UI thread, so the view work runs there whatever
     * thread calls this.
     */
    final void refreshProgressUi() {
        runOnUiThread(new BakRefreshProgressRunnable(this));
    }

    /**
     * Checks the path without ".zip", the same path the apply branch uses as the filter source.
     */
    private boolean isZipDownloaded(String filterUrl) {
        if (filterUrl == null) {
            return false;
        }

        String filePath = AppConfig.downloadDir + "/" + FileUtils.getFileNameFromUrl(filterUrl);
        File filterFile = new File(filePath);

        return filterFile.exists();
    }

    /**
     * Runs BakDownloadRunnable on a new thread so the click handler is not blocked.
     */
    private void downloadInBackground(FilterDataStruct.FilterItem item) {
        new Thread(new BakDownloadRunnable(this, item)).start();
    }
}
