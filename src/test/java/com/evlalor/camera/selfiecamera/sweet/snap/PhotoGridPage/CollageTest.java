/*
 * Runs the collage flow end to end over a fake media store of three solid-colour JPEGs. The
 * collage singletons are initialised by hand, then the photo select screen is opened, two photos
 * are picked, and Next must start the editor with a 1080 x 1080 collage in TransferHolder. The
 * same activity is then reused with one photo whose file is gone, and the waiting dialog must
 * still close. Background work is waited out by sleeping and idling the main looper in turns.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.AppInitializer;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.Album;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.LocalPhotoManager;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct.CollageViewDataSet;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.ImagePostProductionActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    @Test
    public void pickTwoPhotosAndRenderTheCollageIntoTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered under the media store's authority, so the app's media queries reach the fake
        // provider.
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, MediaStore.AUTHORITY);
        File dir = new File(app.getCacheDir(), "DCIM");
        // addImage puts each image in front, so the store lists green, blue, red, with two in
        // Camera and one in Screenshots.
        FakeMediaStoreProvider.addImage(writeJpeg(new File(dir, "red.jpg"), Color.RED), "Camera");
        FakeMediaStoreProvider.addImage(writeJpeg(new File(dir, "blue.jpg"), Color.BLUE), "Camera");
        FakeMediaStoreProvider.addImage(writeJpeg(new File(dir, "green.jpg"), Color.GREEN), "Screenshots");

        // What AppInitializer.init does for the collage.
        FileUtil.init(app);
        AppInitializer.initImageLoader(app);
        LocalPhotoManager.getInstance(app).init();
        TemplateDataManager.getInstance().initData(app);
        List<Album> albums = LocalPhotoManager.getInstance(app).getAlbum();
        // The gallery album comes first with all three photos; with the two buckets that makes
        // three albums.
        assertEquals(app.getString(R.string.gallery), albums.get(0).getName());
        assertEquals(3, albums.get(0).getPhotoNumber());
        assertEquals(3, albums.size());

        Intent intent = new Intent(app, NewCollagePhotoSelectActivity.class).putExtra(NewCollagePhotoSelectActivity.OPEN_FROM_GALLERY, true);
        NewCollagePhotoSelectActivity activity = Robolectric.buildActivity(NewCollagePhotoSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.photo_wall);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Cells are in store order, so these two clicks pick green and then blue; idling after
        // each lets the click's posted work run.
        grid.getChildAt(0).findViewById(R.id.photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(1).findViewById(R.id.photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView templates = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, templates.getVisibility());
        // After two picks the manager's current list is the two-photo templates, and the screen's
        // template list must show exactly that list.
        List<CollageViewDataSet> forTwo = TemplateDataManager.getInstance().getSpecifiedTemplatesReference();
        assertEquals(forTwo.size(), templates.getAdapter().getItemCount());
        assertTrue(forTwo.size() > 0);
        for (CollageViewDataSet template : forTwo) {
            assertEquals(2, template.getBorderPoints().size());
        }

        // Cleared first, so the bitmap read below can only come from this Next click.
        TransferHolder.setFirstBitmap(null);
        activity.findViewById(R.id.btn_next).performClick();
        Intent next = null;
        // Polls for up to 600 x 50 ms, 30 s: the sleep gives the decoding thread time, the idle
        // runs what it posts back to the main thread.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ImagePostProductionActivity.class.getName(), next.getComponent().getClassName());
        Bitmap collage = TransferHolder.getFirstBitmap();
        // The first template for two photos is 1080 x 1080, left and right halves.
        assertEquals(1080, collage.getWidth());
        assertEquals(1080, collage.getHeight());
        // The two newest photos, green and blue, one in each half, with the white frame between.
        int left = dominant(collage.getPixel(270, 540));
        int right = dominant(collage.getPixel(810, 540));
        // OR of the two pure colours is green plus blue only when the halves hold one each, in
        // either order; green twice gives just Color.GREEN and fails.
        assertEquals(Color.GREEN | Color.BLUE, left | right);
        // The frame is drawn, not decoded from JPEG, so its centre pixel can be compared exactly.
        assertEquals(Color.WHITE, collage.getPixel(540, 540));

        // Green alone, its file gone: Next decodes nothing and the waiting dialog still closes.
        grid.getChildAt(1).findViewById(R.id.photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(dir, "green.jpg").delete());
        activity.findViewById(R.id.btn_next).performClick();
        // The dialog Next has just shown; it is polled for up to 200 x 50 ms, 10 s.
        Dialog waiting = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && waiting.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(waiting.isShowing());
    }

    /** The strongest of the red, green and blue channels, as a pure colour. */
    private static int dominant(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Red wins only when strictly above both; otherwise a tie goes to green when g > b, else
        // to blue, so (200, 200, 0) gives green.
        if (r > g && r > b) {
            return Color.RED;
        }
        return g > b ? Color.GREEN : Color.BLUE;
    }

    private static String writeJpeg(File file, int color) throws IOException {
        // Writes a 200 x 150 image at quality 100 and returns the absolute path that addImage
        // stores as the image's data column.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }
}
