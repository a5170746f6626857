/*
 * Drives the camera screen's ratio bar and face-sticker panel, reusing FilterPanelsTest's helpers
 * to open, idle, lay out and close the screen. The ratio test picks one to one and checks
 * CameraLayout's ratio, then waits for AppConfig's pane presets to fill before clicking a preset
 * row. The sticker test serves a sticker folder from a temporary directory through StoreServer and
 * waits for DynamicStickerModel to list it. It then clicks the sticker once to download it and
 * again to apply it, and checks the files, the model and the shape slider.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import static com.evlalor.camera.selfiecamera.sweet.snap.fragment.FilterPanelsTest.idle;
import static com.evlalor.camera.selfiecamera.sweet.snap.fragment.FilterPanelsTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraScreenTest;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynStickerBean;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import server.StoreServer;

/**
 * The ratio bar and the face-sticker panel on the camera screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RatioAndStickerPanelsTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void addCamerasAndGrant() {
        CameraScreenTest.addCamerasGrantAndStart();
    }

    @After
    public void closeCamera() {
        FilterPanelsTest.closeOpened();
    }

    @Test
    public void aRatioAndAPanePresetFromTheBarReachTheCameraScreen() throws Exception {
        MainActivity activity = FilterPanelsTest.openFilterPanel();
        // openFilterPanel leaves the filter panel open; back closes it before the ratio bar is
        // opened.
        activity.onBackPressed();
        idle();
        activity.findViewById(R.id.ratio_button).performClick();
        idle();
        layout(activity);

        activity.findViewById(R.id.ratio_one_one).performClick();
        idle();
        CameraLayout camera = (CameraLayout) activity.findViewById(R.id.camera_layout);
        assertEquals(1.0f, camera.getCameraRatio(), 0f);

        // Polls about three seconds at most until the last pane preset slot is filled, because the
        // presets fill in after the screen opens and the click below needs row 4 to hold one.
        for (int i = 0; i < 300 && AppConfig.panePresets[AppConfig.panePresets.length - 1] == null; i++) {
            Thread.sleep(10);
        }
        RecyclerView ratios = (RecyclerView) activity.findViewById(R.id.ratio_list);
        // Rows 0 to 2 are the ratios, row 3 a spacer, and row 4 the first pane preset.
        ratios.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pane_preview).getVisibility());
    }

    @Test
    public void aFaceStickerIsListedDownloadedAndApplied() throws Exception {
        // The sticker lives under stickers/bunny in the served root; its bytes are arbitrary,
        // since only the files' arrival is checked.
        File sticker = new File(data.newFolder("stickers"), "bunny");
        sticker.mkdirs();
        write(new File(sticker, "sticker.bundle"), new byte[] { 1, 2, 3 });
        write(new File(sticker, "preview.png"), new byte[] { 4, 5 });
        // The server serves the temporary root on port 80 and is stopped in finally whatever
        // happens.
        StoreServer server = StoreServer.start(data.getRoot(), 80);
        try {
            MainActivity activity = FilterPanelsTest.openFilterPanel();
            activity.onBackPressed();
            idle();
            // As at start-up, the model asks the server for its list.
            DynamicStickerModel model = DynamicStickerModel.getInstance();
            model.init();
            DynStickerBean bunny = null;
            // The assignment inside the condition keeps the found bean while polling up to 300
            // times at 10 ms until the model's list contains bunny.
            for (int i = 0; i < 300 && (bunny = find(model, "bunny")) == null; i++) {
                Thread.sleep(10);
                idle();
            }
            assertNotNull(bunny);
            // A freshly listed sticker is expected at state 0 before any click.
            assertEquals(0, bunny.getDownlaodState());

            activity.findViewById(R.id.sticker_panel_button).performClick();
            idle();
            layout(activity);
            RecyclerView grid = (RecyclerView) activity.findViewById(R.id.tab_content_recv);
            // The grid's adapter position is taken to equal the sticker's index in the model's
            // list.
            int position = model.getStickerList().indexOf(bunny);
            // The first click starts the download, and the loop below waits until the state reads
            // 2.
            item(grid, position).performClick();
            for (int i = 0; i < 300 && bunny.getDownlaodState() != 2; i++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(2, bunny.getDownlaodState());
            // The download must place a folder named after the sticker under both allStickerDir
            // and stickerPreviewDir.
            assertTrue(new File(AppConfig.allStickerDir, "bunny").exists());
            assertTrue(new File(AppConfig.stickerPreviewDir, "bunny").exists());

            // The grid is laid out again so its holders rebind after the download changed the
            // item.
            layout(activity);
            // A second click, now on a downloaded sticker, applies it.
            item(grid, position).performClick();
            idle();
            assertTrue(com.faceunity.a.a().f());
            assertTrue(model.checkCurrUsingStickerExist());
            // getMateriaPath must be the absolute path of the downloaded folder.
            assertEquals(bunny.getMateriaPath(), new File(AppConfig.allStickerDir, "bunny").getAbsolutePath());
            // An effect-0 sticker shows its shape row, whose slider sets the face engine's shape level.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.beauty_linearLayout).getVisibility());
            ((SeekBar) activity.findViewById(R.id.beauty_progress)).setProgress(60);
            // Progress 60 is expected to read back as 0.6, the same progress-divided-by-100
            // scaling as the beauty slider.
            assertEquals(0.6f, com.faceunity.a.a().e(), 0.001f);
        } finally {
            server.stop();
        }
    }

    private static View item(RecyclerView grid, int position) {
        // Returns the image view inside the row, which is the view these tests click.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tab_content_item_img);
    }

    private static DynStickerBean find(DynamicStickerModel model, String name) {
        // Returns null when no listed bean has that name, and the poll above relies on that to
        // keep waiting.
        for (DynStickerBean bean : model.getStickerList()) {
            if (name.equals(bean.getName())) {
                return bean;
            }
        }
        return null;
    }

    private static void write(File file, byte[] bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }
}
