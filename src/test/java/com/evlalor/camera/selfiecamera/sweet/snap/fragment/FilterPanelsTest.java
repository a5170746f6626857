/*
 * Runs the real camera screen under Robolectric and drives its filter panel, beauty sliders,
 * preview gestures and options menu. Results are read from FilterManager, the saved preferences,
 * GlobalContext's status and fields taken reflectively from the GLPreviewView. Each test first
 * adds cameras and grants permission, then opens MainActivity through openCamera, which clears
 * status and polls until the preview reports a filter name. closeOpened tears the screen down
 * after every test. RatioAndStickerPanelsTest shares the static helpers, so the static opened
 * controller is the screen both classes close.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraScreenTest;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.CollectedFilterPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.appcontext.GlobalContext;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.nordetix.filter.opengl.view.GLPreviewView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The filter panel on the camera screen: picking, favouring and the beauty levels; the gestures on
 * the preview and the lomo option.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterPanelsTest {

    /**
     * Holds the screen last built by openCamera so closeOpened can destroy it; it is static
     * because the helpers that use it are static and called from another test class.
     */
    private static ActivityController<MainActivity> opened;

    @Before
    public void addCamerasAndGrant() {
        CameraScreenTest.addCamerasGrantAndStart();
    }

    /**
     * The panels are singletons that each new camera screen adds again, so the screen is closed
     * as the user would leave it.
     */
    @After
    public void closeCamera() {
        closeOpened();
    }

    @Test
    public void aPickedFilterBecomesCurrentAndReachesTheCameraView() throws Exception {
        MainActivity activity = openFilterPanel();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.filterList);
        // Picking the filter that is already current would prove nothing, so otherThanCurrent
        // picks index 1 when the current filter sits at 0, and 0 otherwise.
        int position = otherThanCurrent();
        BaseFilter picked = FilterManager.getFilters().get(position);

        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click's effects are posted to the main looper; idle runs them before the asserts.
        idle();
        assertEquals(picked, FilterManager.getCurrent());
        // The camera layout names the filter it hands to the preview view.
        assertEquals(picked.getName(), GlobalContext.getInstance().status);
    }

    @Test
    public void favouringAndUnfavouringAreSavedForTheNextStart() throws Exception {
        MainActivity activity = openFilterPanel();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.filterList);
        BaseFilter filter = FilterManager.getFilters().get(1);
        List<String> before = CollectedFilterPreference.getCollectedFilterList(activity);

        // A long click favours the filter and moves it to the front of the list, which is why the
        // same filter is long-clicked again at position 0 to unfavour it.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        assertEquals(filter, FilterManager.getFilters().get(0));
        assertTrue(CollectedFilterPreference.getCollectedFilterList(activity).contains(filter.getName()));

        // The list has changed order, so the window is laid out again to rebind the view holders
        // before position 0 is looked up.
        layout(activity);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        assertFalse(CollectedFilterPreference.getCollectedFilterList(activity).contains(filter.getName()));
        assertEquals(before, CollectedFilterPreference.getCollectedFilterList(activity));
    }

    @Test
    public void favouredNamesWithSpacesAreReadBackWhole() {
        List<String> names = Arrays.asList("Soft Pink", "Rose");
        // Called with a null context because this test opens no screen; the saved list is put back
        // in finally so later tests start from the same favourites.
        List<String> before = CollectedFilterPreference.getCollectedFilterList(null);
        try {
            CollectedFilterPreference.setCollectedFilterList(names);
            assertEquals(names, CollectedFilterPreference.getCollectedFilterList(null));
        } finally {
            CollectedFilterPreference.setCollectedFilterList(before);
        }
    }

    @Test
    public void beautyLevelsReachTheFaceEngine() throws Exception {
        MainActivity activity = openFilterPanel();
        activity.findViewById(R.id.buttonSecond).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adjustFacePanel).getVisibility());
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(40);
        // Progress 40, set just above, is expected to read back as 0.4, that is progress divided
        // by 100.
        assertEquals(0.4f, com.faceunity.a.a().e(), 0.001f);

        activity.findViewById(R.id.buttonThird).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adjustPanel).getVisibility());
        activity.findViewById(R.id.level4_value).performClick();
        assertEquals(3f, com.faceunity.a.a().d(), 0f);
    }

    @Test
    public void aFlingGoesToTheNextFilterAndAVerticalDragSetsTheBrightness() throws Exception {
        MainActivity activity = openCamera();
        GLPreviewView preview = previewView(activity);
        FilterManager.setCurrent(FilterManager.getFilters().get(0), null);
        BaseFilter next = FilterManager.getFilters().get(1);
        // The preview's private filter object is captured so the test can show that the fling
        // replaced it, not only FilterManager's current filter.
        Object shown = ReflectionHelpers.getField(preview, "filter");

        // A fast leftward fling.
        swipe(preview, 800, 900, 200, 900, 20);
        // Moving 600 px to the left in 20 ms counts as a fling, which advances from filter 0 to
        // filter 1.
        assertEquals(next, FilterManager.getCurrent());
        assertEquals(next.getName(), GlobalContext.getInstance().status);
        assertNotSame(shown, ReflectionHelpers.getField(preview, "filter"));
        assertEquals(next.getName(), ((TextView) activity.findViewById(R.id.hint_text)).getText().toString());

        // A slow upward drag of 100 px: one step per 10 px, sent as steps / 100.
        try {
            // Moving up 100 px over 600 ms is too slow to fling: 100 px at one step per 10 px
            // gives 10 steps, and 10 / 100 gives 0.1.
            swipe(preview, 540, 1000, 540, 900, 600);
            Map<Integer, Float> params = ReflectionHelpers.getField(preview, "filterParams");
            // filterParams is keyed by stage index, so the brightness value is read at the next
            // filter's brightness stage.
            assertEquals(0.1f, params.get(next.getBrightnessFilterIndex()), 0.001f);
        } finally {
            // setBrightness is called on the class, so the reset keeps the dragged brightness from
            // leaking into later tests.
            BaseFilter.setBrightness(0);
        }
    }

    @Test
    public void theLomoOptionIsStoredAndAppliedToTheCurrentFilter() throws Exception {
        MainActivity activity = openCamera();
        BaseFilter withLomo = null;
        // The loop keeps the first filter that reports a lomo stage.
        for (BaseFilter filter : FilterManager.getFilters()) {
            if (withLomo == null && filter.isHasLomo()) {
                withLomo = filter;
            }
        }
        FilterManager.setCurrent(withLomo, null);
        assertFalse(withLomo.isLomoEnable());

        try {
            activity.findViewById(R.id.options_button).performClick();
            idle();
            activity.findViewById(R.id.option_choice_lomo).performClick();
            // One tap both stores the preference and enables lomo on the current filter, whose
            // lomo stage parameter must then be 1 in the preview.
            assertTrue(ApplicationPreference.isLomoEnable());
            assertTrue(withLomo.isLomoEnable());
            Map<Integer, Float> params = ReflectionHelpers.getField(previewView(activity), "filterParams");
            assertEquals(1f, params.get(withLomo.getLomoFilterIndex()), 0f);
        } finally {
            // The preference is stored, so it is reset to false here whatever the asserts did.
            ApplicationPreference.setLomoEnable(false);
        }
    }

    @Test
    public void theOptionsAndThePanelServeAHostWithoutTheirCallbacks() throws Exception {
        openFilterPanel();
        // Opening and closing the camera screen first leaves the FilterPanelFragment singleton
        // created without a live camera screen. The test then adds it to a plain FragmentActivity,
        // which implements none of that screen's callbacks.
        closeOpened();
        // The flash option changes the saved flash mode, so the old value is kept here and
        // restored in finally.
        int flash = ApplicationPreference.getFlashLightMode();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            Fragment options = CameraOptionsFragment.newInstance();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, options)
                    .add(android.R.id.content, FilterPanelFragment.getInstance()).commitNow();
            options.getView().findViewById(R.id.option_choice_flash).performClick();
            options.getView().findViewById(R.id.option_choice_setting).performClick();
            // The closed camera screen's panel stack still holds this panel.
            FilterPanelFragment.getInstance().getView().findViewById(R.id.arrow).performClick();
            idle();
        } finally {
            ApplicationPreference.setFlashLightMode(flash);
            host.pause().stop().destroy();
        }
    }

    /**
     * Opens the camera screen and, once its preview runs, the filter panel.
     */
    static MainActivity openFilterPanel() throws InterruptedException {
        MainActivity activity = openCamera();
        activity.findViewById(R.id.filter_button).performClick();
        idle();
        layout(activity);
        return activity;
    }

    /**
     * Opens the camera screen and waits until its preview shows a filter.
     */
    private static MainActivity openCamera() throws InterruptedException {
        GlobalContext.getInstance().status = "";
        opened = Robolectric.buildActivity(MainActivity.class).setup();
        // Polls up to 300 times, sleeping 10 ms and running the main looper each time, about three
        // seconds in all, because the filter name arrives only after work the screen starts.
        for (int i = 0; i < 300 && GlobalContext.getInstance().status.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(GlobalContext.getInstance().status.isEmpty());
        return opened.get();
    }

    private static GLPreviewView previewView(MainActivity activity) {
        // The preview view is found by type among camera_layout's direct children; null comes back
        // if none is a GLPreviewView.
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.camera_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof GLPreviewView) {
                return (GLPreviewView) layout.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A straight touch gesture on the view, in two moves over the given milliseconds.
     */
    private static void swipe(View view, float fromX, float fromY, float toX, float toY, long millis) {
        long down = SystemClock.uptimeMillis();
        // Every event carries down as its down time, while event times spread over millis, so the
        // gesture detector sees the speed. A midway MOVE comes at millis / 2, then the final MOVE
        // and UP come at millis.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, toX, toY, 0));
        // Idling one simulated second also runs anything the gesture posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    static void closeOpened() {
        if (opened != null) {
            opened.pause().stop().destroy();
            idle();
            opened = null;
        }
    }

    private static int otherThanCurrent() {
        // Returns 1 when the current filter is at index 0, otherwise 0; for example, a current
        // filter at index 3 gives 0.
        return FilterManager.getFilters().indexOf(FilterManager.getCurrent()) == 0 ? 1 : 0;
    }

    static void layout(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // Forces a measure and layout pass at exactly 1080 by 1920 so RecyclerView binds view
        // holders for the rows the tests click; findViewHolderForAdapterPosition only returns
        // bound holders.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are already due, without advancing the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
