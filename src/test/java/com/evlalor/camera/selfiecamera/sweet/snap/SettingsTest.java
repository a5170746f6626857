package com.evlalor.camera.selfiecamera.sweet.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evlalor.camera.selfiecamera.sweet.snap.activity.PathSelectActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.SettingActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.WatermarkActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.BitmapUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Job 18: the settings screen stores what the camera and save code read, the save folder comes
 * back from PathSelectActivity, and the chosen watermark is the one drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplicationPreference.getPref().edit().clear().commit();
    }

    @Test
    public void switchesAreStoredWhereTheAppReadsThem() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(ApplicationPreference.isAutoSave());
        ((CheckBox) settings.findViewById(R.id.setting_auto_save)).performClick();
        assertTrue(ApplicationPreference.isAutoSave());

        assertTrue(ApplicationPreference.isFrontCameraMirror());
        ((CheckBox) settings.findViewById(R.id.setting_mirror)).performClick();
        assertFalse(ApplicationPreference.isFrontCameraMirror());

        assertTrue(ApplicationPreference.isCameraVoiceEnable());
        ((CheckBox) settings.findViewById(R.id.setting_shutter_sound)).performClick();
        assertFalse(ApplicationPreference.isCameraVoiceEnable());
    }

    @Test
    public void chosenSaveFolderReceivesTheNextPhoto() {
        File root = Environment.getExternalStorageDirectory();
        File chosen = new File(root, "MyPhotos");
        assertTrue(chosen.isDirectory() || chosen.mkdirs());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_save_path).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PathSelectActivity.class.getName(), request.intent.getComponent().getClassName());

        PathSelectActivity picker = Robolectric.buildActivity(PathSelectActivity.class, request.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.file_list);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("MyPhotos".equals(((File) list.getAdapter().getItem(i)).getName())) {
                position = i;
            }
        }
        list.performItemClick(null, position, 0);
        shadowOf(picker).clickMenuItem(R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();

        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(chosen.getAbsolutePath(), new File(ApplicationPreference.getSavePath()).getAbsolutePath());
        assertEquals(chosen.getAbsolutePath(), FileUtils2.createSaveFile().getParentFile().getAbsolutePath());
    }

    @Test
    public void chosenWatermarkIsDrawn() {
        WatermarkActivity screen = Robolectric.buildActivity(WatermarkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.watermark_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // Position 0 is "none": nothing is drawn.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ApplicationPreference.NO_WATERMARK, ApplicationPreference.getWatermark());
        Bitmap plain = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.BLACK);
        BitmapUtils.applyWatermark(screen, plain);
        assertEquals(Color.BLACK, plain.getPixel(360, 385));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("watermark_1", ApplicationPreference.getWatermark());
        Bitmap marked = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        marked.eraseColor(Color.BLACK);
        BitmapUtils.applyWatermark(screen, marked);
        assertNotEquals(Color.BLACK, marked.getPixel(360, 385));
    }
}
