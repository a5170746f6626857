/*
 * Checks the collage code without any activity flow: one test reads a template from the assets,
 * one checks that every photo count from 1 to 9 has templates with that many areas, and one lays
 * out a two-piece view, drags one piece onto the other and saves. Each test calls FileUtil.init
 * first, before any template is read.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.JsonConfig.ConfigJsonParser;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView.CollageCombineView;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView.CollageLayout;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView.PieceView;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct.CollageImage;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct.CollageViewDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageViewTest {

    @Test
    public void parsesATemplateFile() {
        FileUtil.init(RuntimeEnvironment.getApplication());
        CollageViewDataSet dataSet = ConfigJsonParser.readConfig("assets://configs/2/2");
        // Asserts on a copy; each area is a four-corner polygon, and the second area's third
        // corner sits at (1080, 1440).
        List<PointF[]> borders = dataSet.copy().getBorderPoints();
        assertEquals(2, borders.size());
        assertEquals(4, borders.get(0).length);
        assertEquals(1080f, borders.get(1)[2].x, 0.01);
        assertEquals(1440f, borders.get(1)[2].y, 0.01);
    }

    @Test
    public void templatesServeTheirPhotoCount() {
        FileUtil.init(RuntimeEnvironment.getApplication());
        TemplateDataManager manager = TemplateDataManager.getInstance();
        manager.initData(RuntimeEnvironment.getApplication());
        for (int n = 1; n <= 9; n++) {
            // Switches the manager's current list to n-photo templates; each must be non-empty and
            // every template in it must have n areas.
            manager.setSpecifiedTemplatesReference(n);
            assertTrue(manager.getSpecifiedTemplatesReference().size() > 0);
            for (CollageViewDataSet set : manager.getSpecifiedTemplatesReference()) {
                assertEquals(n, set.getBorderPoints().size());
            }
        }
    }

    @Test
    public void dragSwapsTwoPiecesAndSaveFollowsTemplate() {
        FileUtil.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollageCombineView view = new CollageCombineView(activity);
        activity.setContentView(view);
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        List<CollageImage> images = new ArrayList<>();
        images.add(new CollageImage("/a.jpg", red));
        images.add(new CollageImage("/b.jpg", blue));
        CollageViewDataSet template = ConfigJsonParser.readConfig("assets://configs/2/1");
        CollageLayout layout = view.getCollageLayout();
        layout.setCollageImageList(images);
        layout.setCollageViewDataSet(template);
        // With border 10 and 400 px wide: 400 - 3 x 10 = 370, two pieces of 185, so left runs 10
        // to 195 and right starts at 195 + 10 = 205.
        layout.setBorderWidth(10);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);

        PieceView left = (PieceView) layout.getChildAt(0);
        PieceView right = (PieceView) layout.getChildAt(1);
        assertEquals(10, left.getLeft());
        assertEquals(195, left.getRight());
        assertEquals(205, right.getLeft());
        // The first image goes into the first piece.
        assertSame(red, left.getImageBitmap());

        // Touches go to the layout's parent, which is where the drag is handled.
        View dragLayer = (View) layout.getParent();
        long t = SystemClock.uptimeMillis();
        // Presses inside the left piece at (100, 200), moves across into the right piece and
        // releases at (300, 200), which must swap the two bitmaps.
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 200, 0));
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, 200, 0));
        assertSame(blue, left.getImageBitmap());
        assertSame(red, right.getImageBitmap());

        // The saved image follows the template's own size, 1080 x 1080, not the 400 px view; with
        // no JPEG step its colours are exact.
        Bitmap saved = layout.getSavePhoto();
        assertNotNull(saved);
        assertEquals(1080, saved.getWidth());
        assertEquals(1080, saved.getHeight());
        assertEquals(Color.BLUE, saved.getPixel(270, 540));
        assertEquals(Color.RED, saved.getPixel(810, 540));
        assertEquals(Color.WHITE, saved.getPixel(540, 540));
        // Saving must leave the template's two areas as they were.
        assertEquals(2, template.getBorderPoints().size());
    }
}
