/*
 * Shows one filter package and lets the user download its zip, apply it once it is present, or buy
 * it through in-app billing. onCreate builds the FilterItem from a "push_data" JSON extra,
 * replaces it with any item handed over through AppState, checks whether the file already exists,
 * loads ads, registers the reward-video callback and connects billing. A click on the download
 * button first checks the app version. It then either starts a FinalHttp download that reports to
 * downloadCallback, or, once the file is downloaded, hands the zip path without ".zip" to the
 * post-production screen or the main camera. The downloading flag blocks a second start and makes
 * Back ask for confirmation, and billing is disconnected in onDestroy.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.adlibrary.AdManager;
import com.nordetix.moreapp.util.AppUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay.InAppBillingHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay.ProductDetails;
import com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay.PurchaseListener;
import com.evlalor.camera.selfiecamera.sweet.snap.AndroidPay.SetupListener;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.Debug.DebugViewer;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net.FilterDataStruct;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterPriceCache;
import com.evlalor.camera.selfiecamera.sweet.snap.NewestFilterTimePrefs;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.controller.RewardVideoCallback;
import com.evlalor.camera.selfiecamera.sweet.snap.controller.RewardVideoController;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.AdDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterAdEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterSelectEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterTotalEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.MainMenuEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PageEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PushFilterReporter;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

import java.io.File;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter download page, provide download or buy
 */
public class FilterDownloadActivity extends BaseActivity implements View.OnClickListener {

    private boolean hasRedirect = false;
    /**
     * True only when the item has both a zip URL and a version; when false, onCreate makes the
     * download button unclickable.
     */
    private boolean hasDownloadInfo = false;

    //Pay
    private InAppBillingHelper payManager = new InAppBillingHelper();
    /**
     * Static, so every instance shares it. It indexes both prices and productIds, so it must stay
     * 0 or 1, and updatePriceIndex keeps it in that range with % 2.
     */
    static int priceIndex = 0;
    /**
     * Display price for each tier, parallel to productIds at the same index; here it is only
     * passed to event logging when a purchase starts.
     */
    final String[] prices = new String[]{"$0.99", "$1.99"};
    private final String[] productIds = new String[]{"bestme_material_099", "bestme_material_199"};
    /**
     * While false, loadAd requests ads for location 4 and starting a download shows an AdDialog
     * for that location.
     */
    boolean adEnabled = false;
    /**
     * Set when a download starts; while true, download clicks are ignored and Back shows a
     * confirmation dialog instead of leaving.
     */
    boolean downloading;
    /**
     * Set in onCreate when the file already exists; it switches the download button from
     * downloading to applying the filter.
     */
    boolean downloaded;
    FilterDataStruct.FilterItem item;
    /**
     * Rebuilt on every download-button click as downloadDir + "/" + file name from the URL +
     * ".zip".
     */
    String zipPath;
    TextView downloadButton;
    ProgressBar progressBar;
    HttpHandler downloadHandle;
    /**
     * Must be true before the buy button launches a purchase; otherwise a "waiting" toast is
     * shown.
     */
    boolean billingReady;
    private DisplayImageOptions imageOptions;


    /**
     * Receives the result of the zip download that onClick starts with FinalHttp.
     */
    private AjaxCallBack<File> downloadCallback = new FilterDownloadCallback2(this);

    // Pay callback
    private PurchaseListener purchaseListener = new PayCallback(this);
    /**
     * Passed to payManager.connect in onCreate.
     */
    private SetupListener setupListener = new PaySetupLogListener(this);

    /**
     * Registered with the RewardVideoController singleton in onCreate.
     */
    private RewardVideoCallback controllerListener = new FilterSelectionHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_download);
        setupActionBar();

        progressBar = (ProgressBar) findViewById(R.id.pb_download_progress);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        downloadButton.setOnClickListener(this);
        ImageView sticker = (ImageView) findViewById(R.id.iv_sticker);
        // Starts from an empty item so the push fields below have somewhere to go.
        item = new FilterDataStruct.FilterItem();

        // Present only when the screen is opened from a push; its JSON supplies zipUrl, preUrl,
        // version, resourceName, id, hot, name and platform.
        String pushData = getIntent().getStringExtra("push_data");

        if (pushData != null) {
            // getJsonString returns null for a missing key, and optInt/optString fall back to
            // defaults, so only JSON that cannot be parsed reaches the catch, which leaves the
            // item partly filled.
            try {
                JSONObject jsonObject = new JSONObject(pushData);
                item.zipPackage = getJsonString(jsonObject, "zipUrl");
                item.image3 = getJsonString(jsonObject, "preUrl");
                item.version = getJsonString(jsonObject, "version");
                // Plain spaces are removed from both URLs after reading, so "a b.zip" becomes
                // "ab.zip".
                item.zipPackage = removeSpaces(item.zipPackage);
                item.image3 = removeSpaces(item.image3);
                String resource = getJsonString(jsonObject, "resourceName");
                if (resource != null) {
                    PushFilterReporter.logPushFilter(resource);
                }
                item.id = jsonObject.optInt("id");
                item.hot = jsonObject.optInt("hot");
                item.name = jsonObject.optString("name");
                item.platform = jsonObject.optInt("platform");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An item handed over through AppState replaces the push data, and it is cleared so that a
        // later screen does not pick it up again.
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

            // An existing file at the path without ".zip" counts as downloaded: the progress bar
            // is set to 100 and markDownloaded posts its task to the UI thread.
            if (isZipDownloaded(item.zipPackage)) {
                downloaded = true;
                progressBar.setProgress(100);
                markDownloaded();
            }
            refreshDownloadView(item);
            loadAd();
            RewardVideoController.getInstance().setCallback(controllerListener);



            View adPlatformIcon = findViewById(R.id.logo_icon);
            adPlatformIcon.setOnClickListener(this);

            View site = findViewById(R.id.btn_download_site);
            site.setOnClickListener(this);

            // Billing setup is asynchronous; the buy button checks billingReady rather than
            // assuming the connection is up.
            payManager.connect(this, setupListener);

            // Records AppState's time as the newest filter time each time this screen opens with
            // an item.
            NewestFilterTimePrefs.setNewestFilterTime(AppState.getInstance().getTime());
            DebugViewer debugViewer = new DebugViewer();
            debugViewer.attach(sticker);
        }

    }

    /**
     * Picks the price tier for the current filter. A tier cached for its name is reused; otherwise
     * the static index advances and wraps, so new filters alternate. Example: the index is 0 and a
     * new filter arrives, so the index becomes 1 and is stored; the next new filter gets 0. The
     * cache is saved only when a name is added.
     */
    final void updatePriceIndex() {
        HashMap<String, Integer> hashMap = FilterPriceCache.getFilterPrices();
        if (hashMap.containsKey(item.name)) {
            priceIndex = hashMap.get(item.name);
        } else {
            // Alternate between the two price tiers and remember the choice for this filter
            priceIndex++;
            priceIndex = priceIndex % 2;
            hashMap.put(item.name, priceIndex);

            FilterPriceCache.saveFilterPrices();
        }
    }

    /**
     * Logs the filter name, then posts HideProgressAndResetTask with runOnUiThread, so the view
     * work runs on the UI thread whatever thread calls this.
     */
    final void resetDownloadState() {
        FilterTotalEvents.logFilter(item.name);
        runOnUiThread(new HideProgressAndResetTask(this));
    }

    /**
     * Posts the per-item status task and then refreshView's task; runOnUiThread keeps them in that
     * order when called off the UI thread.
     */
    private void refreshDownloadView(FilterDataStruct.FilterItem item) {
        runOnUiThread(new FilterStatusUpdateTask(this, item));
        refreshView();
    }

    final void refreshView() {
        runOnUiThread(new NoOpTask(this));
    }

    private boolean isDownloadable(FilterDataStruct.FilterItem item) {
        return item.zipPackage != null && item.version != null;
    }

    /**
     * Returns null instead of throwing when the key is missing or cannot be read as a string.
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

    /**
     * Requests ads for location 4, the same location that the AdDialog shown after a download
     * start uses.
     */
    private void loadAd() {
        if (!adEnabled) {
            int[] loadAdLocation = {4};
            AdManager.getInstance().loadAds(loadAdLocation);
        }
    }

    /**
     * Removes only the space character; tabs and other whitespace stay. A null input returns null.
     */
    private String removeSpaces(String input) {
        if (input == null) {
            return null;
        }

        return input.replaceAll(" ", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, goes through onBackPressed, so an active
        // download still asks for confirmation.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Three separate id checks handle the ad logo, the buy button and the download button; each
     * click matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.logo_icon) {

            // The logo's selected state decides whether an available ad or a missing ad is logged;
            // in the missing case a loading toast is also shown.
            if (v.isSelected()) {
                FilterAdEvents.logFilterAd(item.name);
            } else {
                FilterAdEvents.logFilterNoAd(item.name);
                Toast.makeText(this, getString(R.string.ad_loading), Toast.LENGTH_SHORT).show();
            }

        }

        // Pay
        if (i == R.id.btn_download_site) {

            if (billingReady) {
                try {
                    // The same priceIndex selects both the logged price and the product id, so the
                    // two always refer to the same tier.
                    FilterAdEvents.logFilterAdWithName(item.name, prices[priceIndex]);
                    ProductDetails productDetails = new ProductDetails(productIds[priceIndex]);
                    // A RemoteException or SendIntentException from the billing helper is only
                    // printed, so no purchase starts and the user gets no message.
                    payManager.launchPurchaseFlow(this, productDetails, true, purchaseListener);

                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, getString(R.string.bill_waiting), Toast.LENGTH_SHORT).show();
            }
        }

        // Clicks are ignored while a download is running.
        if (i == R.id.tv_download && !downloading) {
            // The filter's required version must not be above the installed versionName; otherwise
            // an update dialog is shown instead.
            boolean supportedOs = isVersionSupported(item);
            if (!supportedOs) {
                showUpdateDialog(FilterDownloadActivity.this);
            } else {
                zipPath = AppConfig.downloadDir + "/" + FileUtils.getFileNameFromUrl(item.zipPackage) + ".zip";
                if (downloaded) {
                    MainMenuEvents.logFilterUse();
                    // Removes every ".zip" in the path to get the filter source, e.g.
                    // "dir/abc.zip" becomes "dir/abc", the same path isZipDownloaded checks.
                    String newFilterUrl = zipPath.replace(".zip", "");
                    // When AppState's tag names ImagePostProductionActivity, the filter goes to
                    // that screen as a USE_FILTER message; otherwise FilterManager selects it and
                    // the main activity is launched. In both cases this screen then finishes.
                    if (AppState.getInstance().getTag().equals(ImagePostProductionActivity.class.getSimpleName())) {
                        TaggedMessage msg = new TaggedMessage(MessageDeliverHelper.MessageTag.USE_FILTER, newFilterUrl);
                        MessageDeliverHelper.getInstance().deliver(msg);
                    } else {
                        FilterManager.getInstance().selectBySourceDir(newFilterUrl);
                        MainActivity.launch(FilterDownloadActivity.this);
                    }
                    finish();
                } else {
                    downloadButton.setText("0%");
                    // Runs StatisticPostTask on a new thread so the click handler is not blocked.
                    downloadInBackground(item);

                    PageEvents.logDownloadTooltip();

                    MainMenuEvents.logFilterDownload();
                    FilterSelectEvents.logFilterSelected(item.name);

                    // Both the flag and the unclickable view stop a second download from starting
                    // before this one ends.
                    downloading = true;
                    v.setClickable(false);

                    // FinalHttp writes the file to zipPath and reports to downloadCallback; the
                    // returned handle is kept in downloadHandle.
                    downloadHandle = new FinalHttp().download(item.zipPackage, zipPath, downloadCallback);

                    if (!adEnabled) {
                        new AdDialog(this).setAdLocation(4).show();
                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the billing helper, which needs it to handle the
        // purchase flow started from the buy button.
        payManager.handleActivityResult(requestCode, resultCode, data);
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
        // Pairs with connect in onCreate.
        payManager.disconnect(this);
    }

    @Override
    public void onBackPressed() {
        if (downloading) {
            showConfirmDialog(FilterDownloadActivity.this);
        } else {
            // When the screen was opened from a push and AppState is not ready, the app's own
            // package is launched through AppUtils before this screen closes.
            boolean isFromPush = getIntent().getStringExtra("push_data") != null;
            boolean paySuccess = AppState.getInstance().isReady();
            if (isFromPush && !paySuccess) {
                AppUtils.launchApp(FilterDownloadActivity.this, getPackageName());
            }
            super.onBackPressed();
        }
    }

    private void showConfirmDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.canceling_tip)
                .setMessage(R.string.exiting_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new ExitConfirmClickListener(this))
                .show();
    }


    /**
     * Returns false when the version comparison finds the filter newer, or when the lookup of the
     * app's package info fails.
     */
    private boolean isVersionSupported(FilterDataStruct.FilterItem item) {

        boolean supported = false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int ret = compareVersions(item.version, packageInfo.versionName);
            supported = ret <= 0;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return supported;
    }

    /**
     * Compares dot-separated versions part by part, a missing part counting as "0". A longer
     * number is the larger, so "1.10" comes after "1.9".
     */
    static int compareVersions(String version, String otherVersion) {
        // The regex splits on a literal dot. A null version throws NullPointerException here,
        // which isVersionSupported does not catch.
        String[] parts = version.split("\\.");
        String[] otherParts = otherVersion.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            String part = i < parts.length ? parts[i] : "0";
            String otherPart = i < otherParts.length ? otherParts[i] : "0";
            // Example: "1.10" against "1.9". The first parts are equal, then the lengths 2 and 1
            // give 1, so "1.10" is larger. Parts of equal length compare by characters, so "1.2"
            // against "1.3" gives a negative value. Leading zeros count toward length, so "01" is
            // larger than "2".
            int ret = part.length() != otherPart.length()
                    ? part.length() - otherPart.length() : part.compareTo(otherPart);
            if (ret != 0) {
                return ret;
            }
        }
        // Missing parts are padded with "0", so "1.0" and "1" compare as equal.
        return 0;
    }

    private void showUpdateDialog(final Context context) {

        // The positive button is handled by RateAppClickListener with this dialog's context.
        new AlertDialog.Builder(context)
                .setMessage(R.string.minor_version_content_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new RateAppClickListener(this, context))
                .show();
    }


    /**
     * Sets the store title here; onCreate later replaces it with the item's name when an item is
     * present.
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
     * Posts DownloadButtonResetTask to the UI thread.
     */
    final void markDownloaded() {
        runOnUiThread(new DownloadButtonResetTask(this));
    }

    /**
     * Checks the path without the ".zip" suffix, the same path that the apply branch in onClick
     * uses as the filter source.
     */
    private boolean isZipDownloaded(String filterUrl) {
        if (filterUrl == null) {
            return false;
        }

        String filePath = AppConfig.downloadDir + "/" + FileUtils.getFileNameFromUrl(filterUrl);
        File filterFile = new File(filePath);

        return filterFile.exists();
    }

    private void downloadInBackground(FilterDataStruct.FilterItem item) {
        new Thread(new StatisticPostTask(this, item)).start();
    }
}
