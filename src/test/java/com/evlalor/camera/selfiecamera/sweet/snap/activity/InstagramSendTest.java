/*
 * Checks that InstagramSendActivity, given a photo through TransferHolder, writes a square image
 * and sends it straight to the Instagram package, with the share text both as EXTRA_TEXT and on
 * the clipboard. The screen size comes from the w360dp-h800dp qualifier and is copied into
 * AppConfig before each test, after CameraScreenTest.grantAndStart; TransferHolder is cleared
 * afterwards.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class InstagramSendTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        CameraScreenTest.grantAndStart();
        // init runs once per process, so this test's taller screen is set here; it leaves room for
        // the tags under the square preview.
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;
    }

    @After
    public void tearDown() {
        TransferHolder.clearAll();
    }

    @Test
    public void sendsASquareImageToInstagramWithTheTagsOnTheClipboard() throws Exception {
        EditorTest.handOverPhoto(Color.YELLOW);
        // Built after the photo is in TransferHolder, since setup runs onCreate, where the screen
        // is expected to read it.
        InstagramSendActivity screen = Robolectric.buildActivity(InstagramSendActivity.class).setup().get();

        // Next background: pixelated.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        // The save item starts the export; the loop waits up to 500 rounds of idle plus a 10 ms
        // sleep for the send intent.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        Intent sent = null;
        for (int i = 0; i < 500 && sent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The intent is addressed to the Instagram package itself, not to a chooser.
        assertEquals("com.instagram.android", sent.getPackage());

        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // EXTRA_STREAM is a file URI here, so its path is decoded directly, reading only the
        // bounds.
        BitmapFactory.decodeFile(stream.getPath(), options);
        assertTrue(options.outWidth > 0);
        // Square output: the 300 x 400 photo has been fitted into an image with equal sides.
        assertEquals(options.outWidth, options.outHeight);

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text begins with share_to_instagram_text, holds both hashtags, and must
        // equal the intent's EXTRA_TEXT.
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text.startsWith(screen.getString(R.string.share_to_instagram_text)));
        assertTrue(text.contains("#BestMeSelfie"));
        assertTrue(text.contains("#Selfie"));
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
