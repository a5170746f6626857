/*
 * Drives the photo editor, ImagePostProductionActivity, from a photo handed over through
 * TransferHolder to a saved JPEG and the PreviewActivity it then opens. Each test starts after
 * CameraScreenTest.grantAndStart and ends with TransferHolder cleared, because the other activity
 * tests fill the same holder through handOverPhoto. Native graphics mode makes the bitmaps really
 * drawn and compressed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Before
    public void setUp() {
        CameraScreenTest.grantAndStart();
    }

    @After
    public void tearDown() {
        TransferHolder.clearAll();
    }

    @Test
    public void editorFiltersAddsAStickerSavesAndOpensThePreview() throws Exception {
        Bitmap photo = handOverPhoto(Color.RED);
        // With start_by_other_activity set, the editor is expected to take its bitmap from
        // TransferHolder; the check below compares it with the handed-over Bitmap object.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePostProductionActivity.class)
                .putExtra("start_by_other_activity", true);
        ImagePostProductionActivity editor = Robolectric.buildActivity(ImagePostProductionActivity.class, intent).setup().get();
        idle();
        assertEquals(photo, editor.bitmap);

        // Selecting the last filter in the list must set the editor's filter and its edited flag.
        BaseFilter filter = FilterManager.getFilters().get(FilterManager.getFilters().size() - 1);
        editor.onFilterSelected(filter);
        assertEquals(filter, editor.filter);
        assertTrue(editor.edited);

        // Written to a real PNG file because onImageSelected takes a path, not a bitmap.
        File stickerFile = File.createTempFile("sticker", ".png");
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(stickerFile);
        sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        editor.onImageSelected(stickerFile.getPath());
        idle();
        // Idled so the sticker loaded from the file is on the sticker view before counting.
        assertEquals(1, editor.stickerView.getStickerCount());

        // Once edited, the toolbar button saves, then opens the preview.
        editor.findViewById(R.id.toolBar).performClick();
        // The save finishes asynchronously, so the loop idles and sleeps 10 ms up to 500 times,
        // about five seconds, until the editor starts the next activity.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            idle();
            next = shadowOf(editor).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(next);
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ImagePostProductionActivity.class.getName(), next.getStringExtra("from"));
        // Expected true because the editor was started with start_by_other_activity.
        assertTrue(next.getBooleanExtra(ImagePostProductionActivity.openByThirdApp, false));

        File saved = editor.autoSaveFile;
        // Canonical paths, so different spellings of the same folder still match.
        assertEquals(new File(ApplicationPreference.getSavePath()).getCanonicalPath(), saved.getParentFile().getCanonicalPath());
        FileInputStream in = new FileInputStream(saved);
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the saved file is a JPEG.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        // Decoding bounds only reads the size; 300 x 400 equals the handed-over photo, so saving
        // neither scaled nor cropped it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals(300, options.outWidth);
        assertEquals(400, options.outHeight);
    }

    /**
     * A 300 x 400 photo of one colour, held in TransferHolder as a single shot is for the editor.
     */
    public static Bitmap handOverPhoto(int color) {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        TransferHolder.setExtra(null, 2);
        // The one bitmap goes into both slots, so either slot yields the same photo object.
        TransferHolder.setFirstBitmap(photo);
        TransferHolder.setSecondBitmap(photo);
        return photo;
    }

    /**
     * Runs the tasks already due on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
