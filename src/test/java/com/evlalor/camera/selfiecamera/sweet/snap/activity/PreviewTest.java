/*
 * Opens PreviewActivity the way the editor does and checks that it saves the handed-over photo
 * into the save folder, shares it to one named app or to any app, deletes it, and opens the
 * Instagram screen. The photo comes from EditorTest.handOverPhoto through TransferHolder, which is
 * cleared after each test. openPreviewFromEditor waits until the tv_next button is enabled, taking
 * that as the sign that saving is done, so callers get a preview whose savedFile can be read.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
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
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    @Before
    public void setUp() {
        CameraScreenTest.grantAndStart();
    }

    @After
    public void tearDown() {
        TransferHolder.clearAll();
    }

    @Test
    public void previewSavesSharesAndDeletes() throws Exception {
        EditorTest.handOverPhoto(Color.GREEN);
        PreviewActivity preview = openPreviewFromEditor();

        // The photo is copied to the save folder.
        File saved = preview.savedFile;
        assertTrue(saved.exists());
        // Canonical paths, so equivalent spellings of the save folder match.
        assertEquals(new File(ApplicationPreference.getSavePath()).getCanonicalPath(), saved.getParentFile().getCanonicalPath());
        assertTrue(preview.findViewById(R.id.tv_next).isEnabled());

        // To one app.
        preview.findViewById(R.id.ib_facebook).performClick();
        Intent toPackage = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, toPackage.getAction());
        assertEquals("com.facebook.katana", toPackage.getPackage());
        Uri stream = toPackage.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must point at a file that exists on disk.
        assertTrue(new File(stream.getPath()).exists());

        // To any app.
        preview.findViewById(R.id.tv_more).performClick();
        Intent toAny = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, toAny.getAction());
        // No package leaves the choice of target to the system; the stream is the same URI shared
        // with the single app.
        assertNull(toAny.getPackage());
        assertEquals(stream, toAny.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete removes the saved photo and leaves the page.
        preview.findViewById(R.id.iv_delete_temp_file).performClick();
        // The file is gone right after the click, but finishing takes time: up to 100 steps of 50
        // ms of looper time, five seconds in all.
        assertFalse(saved.exists());
        for (int i = 0; i < 100 && !preview.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(preview.isFinishing());
    }

    @Test
    public void instagramOpensTheInstagramScreen() throws Exception {
        EditorTest.handOverPhoto(Color.GREEN);
        PreviewActivity preview = openPreviewFromEditor();
        preview.findViewById(R.id.ib_instagram).performClick();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(InstagramSendActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Opens the preview as the editor's share button does, and waits for the photo to be saved.
     */
    public static PreviewActivity openPreviewFromEditor() throws InterruptedException {
        // 400f / 300f is about 1.33, the 400 height over the 300 width of the handed-over photo;
        // openByThirdApp false marks an in-app edit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("from", ImagePostProductionActivity.class.getName())
                .putExtra(ImagePostProductionActivity.openByThirdApp, false)
                .putExtra("photo_ratio", 400f / 300f);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Polls tv_next up to 500 times with 10 ms sleeps; if it never enables, the preview is
        // returned anyway and the callers' asserts fail.
        for (int i = 0; i < 500 && !preview.findViewById(R.id.tv_next).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return preview;
    }
}
