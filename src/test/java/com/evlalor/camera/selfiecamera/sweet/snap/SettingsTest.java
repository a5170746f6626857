/*
 * Drives the settings, folder picker, watermark and downloads screens under Robolectric and checks
 * each choice through what the rest of the app reads: the ApplicationPreference getters,
 * FileUtils2.createSaveFile, BitmapUtils.applyWatermark and the sticker files on disk. The shared
 * preferences are cleared before and after every test, so the first value a test reads is the
 * preference default, not something an earlier test stored. Storage permissions are granted before
 * each test. Native graphics mode makes watermark pixels really drawn, so they can be read back
 * from the bitmap.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;

import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.StoreTest;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.BrowserActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.DownloadedResActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.PathSelectActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.SettingActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.WatermarkActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppActionUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.BitmapUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings screen stores what the camera and save code read, the save folder comes
 * back from PathSelectActivity, the chosen watermark is the one drawn, and the action rows open
 * what they name. The downloads screen deletes the selected face sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Before
    public void setUp() {
        // Granted on the application shadow, so every activity built later in the test sees both
        // storage permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared before any screen is built, so the first assertions in each test see the default
        // values.
        ApplicationPreference.getPref().edit().clear().commit();
    }

    @After
    public void tearDown() {
        // Cleared again, so nothing this test stored is left in the preferences for the next test
        // that reads them.
        ApplicationPreference.getPref().edit().clear().commit();
    }

    @Test
    public void switchesAreStoredWhereTheAppReadsThem() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With cleared preferences auto save starts off, and each click on its row flips the
        // stored value, so one click must turn it on.
        assertFalse(ApplicationPreference.isAutoSave());
        settings.findViewById(R.id.setting_auto_save).performClick();
        assertTrue(ApplicationPreference.isAutoSave());

        // Mirror and shutter sound default to on, the opposite of auto save, so a single click on
        // each row turns it off.
        assertTrue(ApplicationPreference.isFrontCameraMirror());
        settings.findViewById(R.id.setting_mirror).performClick();
        assertFalse(ApplicationPreference.isFrontCameraMirror());

        assertTrue(ApplicationPreference.isCameraVoiceEnable());
        settings.findViewById(R.id.setting_shutter_sound).performClick();
        assertFalse(ApplicationPreference.isCameraVoiceEnable());
    }

    @Test
    public void chosenSaveFolderReceivesTheNextPhoto() {
        // Made under the emulated external storage root so the picker, which the test expects to
        // list the root's children, offers an entry named MyPhotos.
        File root = Environment.getExternalStorageDirectory();
        File chosen = new File(root, "MyPhotos");
        // isDirectory is checked first so a folder left from an earlier run still passes; mkdirs
        // on an existing folder returns false.
        assertTrue(chosen.isDirectory() || chosen.mkdirs());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_save_path).performClick();
        // The save path row starts the picker for a result; the captured request supplies the
        // intent that builds the picker and the one passed back to receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PathSelectActivity.class.getName(), request.intent.getComponent().getClassName());

        PathSelectActivity picker = Robolectric.buildActivity(PathSelectActivity.class, request.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.file_list);
        // Each adapter item is a File; the loop keeps the last index whose name is MyPhotos, and
        // -1 if none matches.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("MyPhotos".equals(((File) list.getAdapter().getItem(i)).getName())) {
                position = i;
            }
        }
        // The row click selects the folder, then the save menu item finishes the picker, which
        // must set RESULT_OK with an intent carrying that folder.
        list.performItemClick(null, position, 0);
        shadowOf(picker).clickMenuItem(R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();

        // The picker's result is handed to the settings screen by hand, because Robolectric does
        // not deliver results between two separately built activities.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Compared as absolute File paths so a relative or differently ended stored string still
        // matches; the second check proves the next photo file is created inside the chosen
        // folder.
        assertEquals(chosen.getAbsolutePath(), new File(ApplicationPreference.getSavePath()).getAbsolutePath());
        assertEquals(chosen.getAbsolutePath(), FileUtils2.createSaveFile().getParentFile().getAbsolutePath());
    }

    @Test
    public void chosenWatermarkIsDrawn() {
        WatermarkActivity screen = Robolectric.buildActivity(WatermarkActivity.class).setup().get();
        // Lets posted work that fills the watermark list run before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.watermark_list);
        // A RecyclerView binds view holders only after measure and layout, so without these the
        // lookups by adapter position below would find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // Position 0 is "none": nothing is drawn.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ApplicationPreference.NO_WATERMARK, ApplicationPreference.getWatermark());
        // The point (360, 385) lies near the lower right corner of this 400 x 400 black bitmap;
        // with no watermark it must stay black.
        Bitmap plain = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.BLACK);
        BitmapUtils.applyWatermark(screen, plain);
        assertEquals(Color.BLACK, plain.getPixel(360, 385));

        // Position 1 stores the name watermark_1, and the same point must now differ from black,
        // so something was drawn there.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("watermark_1", ApplicationPreference.getWatermark());
        Bitmap marked = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        marked.eraseColor(Color.BLACK);
        BitmapUtils.applyWatermark(screen, marked);
        assertNotEquals(Color.BLACK, marked.getPixel(360, 385));
    }

    @Test
    public void downloadsDeleteTheSelectedFaceSticker() throws Exception {
        // Called before the AppConfig sticker paths are read below.
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        // init runs once per process, so the folder may hold what earlier tests downloaded.
        FileUtils2.deleteDirectory(AppConfig.allStickerDir);
        // Two stickers let the grid count drop from 2 to 1, showing that only the selected one is
        // removed while the other file stays.
        File deleted = writeSticker("cat");
        File kept = writeSticker("dog");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The downloads row starts DownloadedResActivity; the screen is then built from that exact
        // intent.
        settings.findViewById(R.id.setting_downloads).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        DownloadedResActivity downloads = Robolectric.buildActivity(DownloadedResActivity.class, intent).setup().get();
        ((ViewPager) downloads.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the pager holds the face stickers here; idling lets its grid be created and
        // filled before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) downloads.findViewById(R.id.photo_list);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Exactly the two files written above, which relies on the folder having been cleared
        // first.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Sorted by name: "cat" is the first cell.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_view).performClick();
        // With a cell selected, the res_toggle item opens an AlertDialog; only its positive button
        // performs the delete.
        shadowOf(downloads).clickMenuItem(R.id.res_toggle);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion and grid refresh that follow the confirm click before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(deleted.exists());
        // The preview file of the same name must go as well, not just the sticker.
        assertFalse(new File(AppConfig.stickerPreviewDir, "cat").exists());
        assertTrue(kept.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // Removes the remaining sticker file so later readers of allStickerDir do not find it.
        kept.delete();
    }

    /**
     * Writes a one-byte file under the given name into both the sticker and sticker preview
     * folders, creating each folder as needed, and returns the sticker file; only names and
     * existence are checked, never the content.
     */
    private static File writeSticker(String name) throws Exception {
        File sticker = new File(AppConfig.allStickerDir, name);
        File preview = new File(AppConfig.stickerPreviewDir, name);
        for (File file : new File[]{sticker, preview}) {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(1);
            out.close();
        }
        return sticker;
    }

    @Test
    public void actionRowsOpenWhatTheyName() {
        // getNextStartedActivity hands out intents in start order, so each check reads the intent
        // right after its own click.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_follow_instagram).performClick();
        Intent follow = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), follow.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, follow).setup().get();
        // The Instagram row opens the in-app browser; StoreTest.findWebView locates its WebView so
        // the loaded URL can be compared with url_instagram.
        WebView web = StoreTest.findWebView(browser);
        assertEquals(settings.getString(R.string.url_instagram), shadowOf(web).getLastLoadedUrl());

        settings.findViewById(R.id.setting_rate).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());

        settings.findViewById(R.id.setting_share).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // startsWith allows more text after share_app_text in the shared message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(settings.getString(R.string.share_app_text)));

        settings.findViewById(R.id.setting_feedback).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The address is the where_mail string, compared as the part of the mailto URI after the
        // scheme.
        assertEquals(settings.getString(R.string.where_mail), mail.getData().getSchemeSpecificPart());

        // send_feedback_enable is true, so the helper sends the same mail.
        AppActionUtils.sendFeedbackIfEnabled(settings);
        // Compared by URI only, against the mail the feedback row sent just before.
        assertEquals(mail.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }
}
