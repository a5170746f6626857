package com.evlalor.camera.selfiecamera.sweet.snap.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.EditorTest;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.ImagePostProductionActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.PreviewActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.PreviewTest;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraScreenTest;
import com.nordetix.adlibrary.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad locations are registered, and a screen that asks for an ad goes on without one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    @After
    public void tearDown() {
        TransferHolder.clearAll();
    }

    @Test
    public void theEditorRegistersTheAdLocationsAndThePreviewGoesOnWithoutAnAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraScreenTest.grantAndStart();
        EditorTest.handOverPhoto(Color.GREEN);
        Robolectric.buildActivity(ImagePostProductionActivity.class,
                new Intent(app, ImagePostProductionActivity.class).putExtra("start_by_other_activity", true)).setup();

        assertTrue(AdInitializer.getInstance().isInitialized());
        // Every location the screens ask for: an unregistered one throws NotRegistedException.
        for (int location : new int[]{1, 3, 4, 5, 7, 8, 9}) {
            AdManager.getInstance().hasAd(location);
        }

        // Opened from the editor, the preview asks for the location 5 ad when it starts.
        PreviewActivity preview = PreviewTest.openPreviewFromEditor();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AdDialog);
        }
        // The photo was saved and the page is still open.
        assertTrue(preview.findViewById(R.id.tv_next).isEnabled());
        assertFalse(preview.isFinishing());
    }
}
