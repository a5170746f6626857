/*
 * Runs the store screens under Robolectric against a local StoreServer serving a temporary data
 * directory, which setUp fills with twelve filter folders, one promotion image and twelve activity
 * images. Each test builds an activity, drives it by clicks, and checks views, toasts, dialogs,
 * started intents and files on disk. Work off the main thread is awaited with waitFor, which pumps
 * the main looper and polls a Condition. Helpers open the download page either from a store row or
 * directly through AppState, and lay lists out at a fixed size so their view holders exist.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.UnlockedFilterStore;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net.FilterDataStruct.FilterItem;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.ActivityActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.BrowserActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.FilterDownloadActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.FilterManageActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.BindException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StoreServer;

/**
 * The store screens against the stand-in store server: store list, download, paid filter,
 * managing downloads and the activities page, plus the download page's version and lock rules.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    StoreServer server;
    File data;

    @Before
    public void setUp() throws Exception {
        // A fresh temporary directory per test, so each test sees only the files that setUp
        // writes.
        data = Files.createTempDirectory("store").toFile();
        // 12 filters (f00..f11): more than one page of 10; f01 is paid.
        for (int i = 0; i < 12; i++) {
            // Zero-padding keeps names at two digits: i = 3 gives folder f03 with name Store3, and
            // i = 11 gives f11.
            writeFilter(new File(data, "filters/f" + (i < 10 ? "0" : "") + i), "Store" + i);
        }
        // Marks f01, shown as Store1, as paid; the paid-filter test opens exactly this row.
        write(new File(data, "filters/f01/store.properties"), "isfee=1\n");
        write(new File(data, "promotions/com.example.promo.png"), "x");
        // Twelve activity images, a10 to a21, so the first page of 10 begins with a10.
        for (int i = 10; i < 22; i++) {
            write(new File(data, "activities/a" + i + ".png"), "x");
        }
        // The server binds port 80, so a port still held from an earlier run is retried every 500
        // ms, and the BindException is rethrown after 602 failed attempts, about five minutes.
        for (int i = 0; server == null; i++) {
            try {
                server = StoreServer.start(data, 80);
            } catch (BindException e) {
                if (i > 600) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        CameraScreenTest.grantAndStart();
    }

    @After
    public void tearDown() {
        // Stopping the server frees port 80 for the next test's setUp.
        server.stop();
    }

    @Test
    public void storeListsAPageWithThePromotionHeaderAndATapOpensThatFiltersPage() throws Exception {
        FilterStoreActivity store = Robolectric.buildActivity(FilterStoreActivity.class).setup().get();
        RecyclerView grid = storeGrid(store);
        // Header plus the first page of 10.
        assertEquals(11, grid.getAdapter().getItemCount());
        // The first list request must ask for page 1.
        assertTrue(server.getPostBodies(StoreServer.FILTER_LIST).get(0).contains("\"pageNo\":1"));
        View header = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, header.findViewById(R.id.pcv_item_pagerviewRecommand).getVisibility());

        // Opening by name checks that the tapped row starts the page for that same filter.
        FilterDownloadActivity page = openFromStore(store, grid, "Store3");
        assertEquals("Store3", page.getSupportActionBar().getTitle());
    }

    @Test
    public void aDownloadedFilterIsUnzippedAndOfferedToTheCamera() throws Exception {
        FilterStoreActivity store = Robolectric.buildActivity(FilterStoreActivity.class).setup().get();
        FilterDownloadActivity page = openFromStore(store, storeGrid(store), "Store0");
        TextView button = (TextView) page.findViewById(R.id.tv_download);
        button.performClick();
        // The page's ad dialog stays closed while the download goes on.
        assertNull(ShadowDialog.getLatestDialog());
        // The download folder is named after the server folder, f00.
        final String dir = AppConfig.downloadDir + "/f00";
        // Download and unzip run off the main thread, so the test polls until the filter manager
        // knows the folder.
        waitFor(new Condition() {
            public boolean holds() {
                return FilterManager.findBySourceDir(dir) != null;
            }
        });
        assertTrue(new File(dir, "config.cfg").isFile());
        BaseFilter filter = FilterManager.findBySourceDir(dir);
        assertTrue(FilterManager.getFilters().contains(filter));

        // Now the button uses it: the filter becomes current and the camera opens.
        button.performClick();
        assertEquals(filter, FilterManager.getCurrent());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidFilterStaysLockedBecauseBillingAnswersUnpaid() throws Exception {
        FilterStoreActivity store = Robolectric.buildActivity(FilterStoreActivity.class).setup().get();
        FilterDownloadActivity page = openFromStore(store, storeGrid(store), "Store1");
        // Store1 is paid and not unlocked, so its lock panel shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lock_panel).getVisibility());

        page.findViewById(R.id.btn_download_site).performClick();
        idle();
        // Billing was reached (no "not ready" toast), and no purchase screen opened.
        assertNotEquals(page.getString(R.string.bill_waiting), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(UnlockedFilterStore.getUnlockedFilters().contains("Store1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lock_panel).getVisibility());
    }

    @Test
    public void theDownloadPageAsksForAnUpdateWhenTheFilterNeedsANewerApp() throws Exception {
        // 9.0 is newer than the app's 1.0, so the click must show the update dialog instead of
        // starting the download.
        FilterDownloadActivity newer = openPage(item("Newer", "9.0", 0));
        newer.findViewById(R.id.tv_download).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(newer.getString(R.string.minor_version_content_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The label is not 0%, so no download started.
        assertNotEquals("0%", ((TextView) newer.findViewById(R.id.tv_download)).getText().toString());

        // The app's own version (1.0) is enough: the download starts.
        FilterDownloadActivity same = openPage(item("Same", "1.0", 0));
        same.findViewById(R.id.tv_download).performClick();
        assertEquals("0%", ((TextView) same.findViewById(R.id.tv_download)).getText().toString());

        // Versions compare part by part as numbers: an app at 1.10 takes a filter for 1.9.
        shadowOf(same.getPackageManager()).getInternalMutablePackageInfo(same.getPackageName()).versionName = "1.10";
        FilterDownloadActivity older = openPage(item("Older", "1.9", 0));
        older.findViewById(R.id.tv_download).performClick();
        assertEquals("0%", ((TextView) older.findViewById(R.id.tv_download)).getText().toString());
    }

    @Test
    public void aBrokenArchiveEndsTheDownloadSoItCanBeTriedAgain() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("config.cfg"));
        zip.write(new byte[1000]);
        zip.close();
        // Cut inside the entry's data.
        Files.write(new File(data, "filters/broken.zip").toPath(), Arrays.copyOf(bytes.toByteArray(), 45));
        FilterItem broken = item("Broken", "1.0", 0);
        broken.zipPackage = "http://api.example/files/filters/broken.zip";
        FilterDownloadActivity page = openPage(broken);
        final TextView button = (TextView) page.findViewById(R.id.tv_download);
        button.performClick();
        // The button becomes clickable again only when the download has ended, here with an error.
        waitFor(new Condition() {
            public boolean holds() {
                return button.isClickable();
            }
        });
        assertEquals(page.getString(R.string.download_filter), button.getText().toString());
        // No partly unzipped folder may be left behind after the failure.
        assertFalse(new File(AppConfig.downloadDir, "broken").exists());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePromotionHeaderTakesAnAnswerWithoutAListADeleteAndItsRemoval() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Snapshot of the threads running now, so that only timers started by the control are
        // counted.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        PromotionControl control = new PromotionControl();
        activity.setContentView(control.onCreateView(activity));
        // An answer that parses but carries no list, then the install check that runs on resume.
        RecommandDataRequest.RequestCallback callback = ReflectionHelpers.getField(control, "requestCallback");
        // An empty NetReturn is a parsed answer whose list is null.
        callback.onResponse(new FilterDataStruct.NetReturn());
        idle();
        control.checkInstall(activity);

        PagerCombinedView pager = control.pagerCombinedView;
        pager.setShowImage(new ArrayList<String>(Arrays.asList("a", "b", "c")));
        // Deleting index 1 of three images leaves two pages.
        pager.delete(1);
        // Moving through positions 0 to 2 touches one more position than remains, so paging after
        // the delete must not break.
        for (int i = 0; i < 3; i++) {
            pager.viewPager.setCurrentItem(i, false);
        }
        assertEquals(2, pager.viewPager.getAdapter().getCount());

        // Its page timer runs while it is shown, and ends once it is removed.
        final List<Thread> timers = new ArrayList<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer- followed by a number, so new threads with
            // that prefix are the control's timers.
            if (thread.getName().startsWith("Timer-") && !before.contains(thread)) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        // Replacing the content view detaches the control's view, which must end its timer.
        activity.setContentView(new View(activity));
        waitFor(new Condition() {
            public boolean holds() {
                return !timers.get(0).isAlive();
            }
        });
    }

    @Test
    public void onlyAPaidFilterNotYetBoughtIsLocked() throws Exception {
        // Bought is unlocked before its page opens, so a paid filter can be seen as bought.
        UnlockedFilterStore.addUnlockedFilter("Bought");
        assertEquals(View.VISIBLE, openPage(item("Locked", "1.0", 1)).findViewById(R.id.lock_panel).getVisibility());
        // INVISIBLE, not GONE, is what a bought or free filter gets.
        assertEquals(View.INVISIBLE, openPage(item("Bought", "1.0", 1)).findViewById(R.id.lock_panel).getVisibility());
        assertEquals(View.INVISIBLE, openPage(item("Free", "1.0", 0)).findViewById(R.id.lock_panel).getVisibility());
    }

    @Test
    public void managingDownloadsDeletesAFilterButNotTheOneInUse() throws Exception {
        // Two filters written straight into the download folder and registered, one of which is
        // made current.
        File inUseDir = writeFilter(new File(AppConfig.downloadDir, "m1"), "Mine1");
        File otherDir = writeFilter(new File(AppConfig.downloadDir, "m2"), "Mine2");
        FilterManager.getInstance().addFilter(inUseDir.getPath());
        FilterManager.getInstance().addFilter(otherDir.getPath());
        BaseFilter inUse = FilterManager.findBySourceDir(inUseDir.getPath());
        BaseFilter other = FilterManager.findBySourceDir(otherDir.getPath());
        FilterManager.setCurrent(inUse, null);

        FilterManageActivity manage = Robolectric.buildActivity(FilterManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.filter_list);
        // Without a layout pass the list has no view holders for deleteButton to find.
        layout(list);
        int count = list.getAdapter().getItemCount();

        // Deleting the current filter is refused with a toast and no confirmation dialog.
        deleteButton(list, inUse).performClick();
        assertEquals(manage.getString(R.string.warning_delete_filter_in_use), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        deleteButton(list, other).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes in posted work, so the looper is run before checking lists and
        // files.
        idle();
        assertFalse(FilterManager.getInstance().getCustomFilters().contains(other));
        assertFalse(FilterManager.getFilters().contains(other));
        assertFalse(otherDir.exists());
        assertTrue(inUseDir.exists());
        // Exactly one row disappears from the list.
        assertEquals(count - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void theActivitiesPageListsAPageAndOpensTheBrowser() throws Exception {
        ActivityActivity page = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_photo_grid);
        waitFor(new Condition() {
            public boolean holds() {
                // The list is filled after a network answer, so the test polls until a full page
                // of 10 is there.
                return list.getAdapter().getItemCount() >= 10;
            }
        });
        // The first activities request starts from mId 0.
        assertTrue(server.getPostBodies(StoreServer.ACTIVITIES).get(0).contains("\"mId\":0"));
        layout(list);
        assertEquals("a10", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text)).getText().toString());

        page.findViewById(R.id.iv_browser).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        // The browser must load the url_activity string, proving the intent carried that address.
        assertEquals(page.getString(R.string.url_activity), shadowOf(findWebView(browser)).getLastLoadedUrl());
    }

    /**
     * Relies on the WebView being the first child of the activity's content view.
     */
    public static WebView findWebView(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private RecyclerView storeGrid(FilterStoreActivity store) throws Exception {
        final RecyclerView grid = (RecyclerView) store.findViewById(R.id.recyclerView);
        waitFor(new Condition() {
            public boolean holds() {
                // 11 rows means the promotion header plus one page of 10 filters.
                return grid.getAdapter().getItemCount() == 11;
            }
        });
        layout(grid);
        return grid;
    }

    /** Taps the store row showing name, and opens the page it starts. */
    private static FilterDownloadActivity openFromStore(FilterStoreActivity store, RecyclerView grid, String name) {
        // Starts at 1 to skip the header row at position 0.
        for (int i = 1; i < grid.getAdapter().getItemCount(); i++) {
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.filter_name)).getText().toString())) {
                row.findViewById(R.id.filter_preview).performClick();
                Intent next = shadowOf(store).getNextStartedActivity();
                return Robolectric.buildActivity(FilterDownloadActivity.class, next).setup().get();
            }
        }
        // fail throws, so the null return is never reached.
        fail("no row " + name);
        return null;
    }

    /** Opens the download page for item the way the store hands it over. */
    private static FilterDownloadActivity openPage(FilterItem item) {
        // The download page reads its item from AppState, so the page is built without an intent.
        AppState.getInstance().setData(item);
        return Robolectric.buildActivity(FilterDownloadActivity.class).setup().get();
    }

    private static FilterItem item(String name, String version, int isfee) {
        FilterItem item = new FilterItem();
        item.name = name;
        item.version = version;
        item.isfee = isfee;
        // Default archive address for pages whose tests never need a finished download.
        item.zipPackage = "http://api.example/files/filters/none.zip";
        return item;
    }

    private static View deleteButton(RecyclerView list, BaseFilter filter) {
        // Assumes the adapter lists custom filters in the same order as getCustomFilters.
        int position = FilterManager.getInstance().getCustomFilters().indexOf(filter);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.delete_button);
    }

    private static File writeFilter(File dir, String name) throws Exception {
        // A minimal config with a name, a colour and no effects, plus a preview file, is what a
        // filter folder needs here.
        write(new File(dir, "config.cfg"), "{\"name\":\"" + name + "\",\"color\":\"#FF8800\",\"effect\":[]}");
        write(new File(dir, "preview.jpg"), "x");
        return dir;
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    private static void layout(RecyclerView list) {
        // An exact 1080 x 20000 size lays out every row at once, so
        // findViewHolderForAdapterPosition is not null for any row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as callbacks posted by background work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) throws Exception {
        // Up to 600 polls 50 ms apart, about 30 seconds plus looper time, before the test fails
        // with timeout.
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timeout");
    }
}
