/*
 * Robolectric tests that drive MainActivity through its camera screen as a user would, plus two
 * unit checks on the countdown timer and the pane preview view. Before each test two cameras are
 * registered, the permissions are granted, the app initialiser runs, and TransferHolder is
 * cleared. A typical test starts the activity, waits for the camera that opens off the main
 * thread, hands one grey NV21 frame to the preview callback, clicks the shutter, and then reads
 * the editor request and the bitmaps left in TransferHolder. ApplicationPreference values persist
 * between tests, so any test that changes one restores it in a finally block.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.AppInitializer;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.ImagePostProductionActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.PreviewActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.CollageRenderer;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.CountdownTimer;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The camera screen driven as a user would: two cameras, a preview frame, and taps on its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreenTest {

    @Before
    public void addCamerasAndGrant() {
        // Runs before clearing TransferHolder, so start-up work cannot leave bitmaps that a test
        // would then read as its own.
        addCamerasGrantAndStart();
        TransferHolder.clearAll();
    }

    /**
     * A back and a front camera, the permissions granted, and the start-up steps the launcher runs
     * once storage is granted.
     */
    public static void addCamerasGrantAndStart() {
        // The ids 0 and 1 let the switch test compute the other camera as 1 - id. Orientation 90
        // turns the landscape preview frame upright.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        grantAndStart();
    }

    /**
     * The permissions granted, and the start-up steps the launcher runs once storage is granted.
     */
    public static void grantAndStart() {
        // Permissions are granted before init, matching the order the launcher uses once storage
        // is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void singleShotOpensTheEditorWithTheFrame() throws Exception {
        MainActivity activity = startCamera();
        // The shutter needs a preview frame to work from, so the frame is handed over before the
        // click.
        handFrame(activity);

        activity.findViewById(R.id.shutter_button).performClick();
        idle();

        assertEditorOpened(activity);
        Bitmap shot = TransferHolder.getSecondBitmap();
        assertNotNull(shot);
        // The grey frame arrives turned upright: taller than wide, grey in the middle.
        assertTrue(shot.getHeight() > shot.getWidth());
        // With luma 200 and neutral chroma, the centre pixel should come out near RGB 200,200,200.
        assertGrey(shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
    }

    @Test
    public void singleShotWithTheShutterSoundTakesThePictureAndOpensTheEditor() throws Exception {
        // Turning the sound on sends the shot through the camera's picture path as well as the
        // preview bitmap.
        ApplicationPreference.setSilent(false);
        try {
            MainActivity activity = startCamera();
            handFrame(activity);

            activity.findViewById(R.id.shutter_button).performClick();
            idle();

            // One shot: the preview bitmap and the camera's picture both arrive, and the editor opens.
            assertEditorOpened(activity);
            assertNotNull(TransferHolder.getSecondBitmap());
            assertEquals(2, TransferHolder.getIndex());
        } finally {
            // The preferences object is cached in a static field, which outlives the test.
            ApplicationPreference.setSilent(true);
        }
    }

    @Test
    public void imageCaptureIntentWritesTheJpegToItsOutput() throws Exception {
        // Silent, then with the shutter sound: both paths save the frame to the caller's file.
        for (boolean silent : new boolean[] {true, false}) {
            ApplicationPreference.setSilent(silent);
            try {
                // Each pass gets its own file name, "phototrue.jpg" or "photofalse.jpg", so the
                // second pass cannot pass on the first pass's file.
                File output = new File(Environment.getExternalStorageDirectory(), "capture/photo" + silent + ".jpg");
                Intent request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
                // A capture request with EXTRA_OUTPUT makes the screen answer its caller instead
                // of opening the editor.
                ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class, request).setup();
                MainActivity activity = camera.get();
                waitForCamera(activity);
                handFrame(activity);

                activity.findViewById(R.id.shutter_button).performClick();
                // Polls for up to about 5 seconds (500 × 10 ms), idling the main looper each time,
                // until the activity finishes after saving.
                for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
                    Thread.sleep(10);
                    idle();
                }

                ShadowActivity shadow = shadowOf(activity);
                assertTrue(activity.isFinishing());
                assertEquals(Activity.RESULT_OK, shadow.getResultCode());
                assertEquals(Uri.fromFile(output), shadow.getResultIntent().getData());
                Bitmap saved = BitmapFactory.decodeFile(output.getPath());
                assertNotNull(saved);
                assertGrey(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
                // Confirms the capture path started no editor request.
                assertNull(shadow.getNextStartedActivityForResult());
                // Tears this activity down before the next pass builds a new one on the same
                // cameras.
                camera.pause().stop().destroy();
            } finally {
                ApplicationPreference.setSilent(true);
            }
        }
    }

    @Test
    public void optionsAreStoredAndApplied() throws Exception {
        MainActivity activity = startCamera();
        Camera camera = cameraLayout(activity).cameraController.getCamera();
        // Gives the shadow camera flash modes to cycle through, otherwise the flash choice would
        // have nothing to pick.
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_AUTO,
                Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF);

        activity.findViewById(R.id.options_button).performClick();
        idle();
        // One click on each choice leaves flash at stored mode 3, which the camera shows as
        // FLASH_MODE_ON, and a delay of 3 seconds.
        activity.findViewById(R.id.option_choice_flash).performClick();
        activity.findViewById(R.id.option_choice_delay).performClick();
        idle();
        assertEquals(3, ApplicationPreference.getFlashLightMode());
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        assertEquals(3, ApplicationPreference.getPhotographDelayTime());

        // The delay holds the shot back until the countdown has run.
        handFrame(activity);
        activity.findViewById(R.id.options_button).performClick();
        activity.findViewById(R.id.shutter_button).performClick();
        idle();
        // Right after the click the 3-second delay is still running, so no editor request exists
        // yet.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Polls for up to about 6 seconds, longer than the 3-second delay, until the editor
        // request appears.
        for (int i = 0; i < 600 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEditorOpened(activity);

        // The switch button opens the other camera and stores it once it is open.
        int before = ApplicationPreference.getCameraId();
        activity.findViewById(R.id.switch_button).performClick();
        // The new camera opens off the main thread, so the test waits before reading the stored
        // id.
        waitForCamera(activity);
        assertEquals(1 - before, ApplicationPreference.getCameraId());
        assertEquals(1 - before, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void lowLightTurnsTheTorchOnAndFocusesBeforeTheShot() throws Exception {
        // The light sensor is added before the activity starts, so the activity can find it when
        // it registers for light readings.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);
        MainActivity activity = startCamera();
        Camera camera = cameraLayout(activity).cameraController.getCamera();
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_AUTO,
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        handFrame(activity);

        // Bright light and flash auto: no torch, the shot is taken at once.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {200f}).setTimestamp(1).build());
        activity.findViewById(R.id.shutter_button).performClick();
        idle();
        // No autofocus request means the shot did not wait on focus.
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        assertEditorOpened(activity);

        // Low light: the torch goes on and the camera focuses; the shot follows the focus.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {2f}).setTimestamp(2).build());
        activity.findViewById(R.id.shutter_button).performClick();
        idle();
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // The shot is held back until the focus callback arrives, so no editor request exists yet.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Reports a successful focus, which releases the pending shot.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        idle();
        assertEditorOpened(activity);
        // The torch is off again once the picture is taken.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void ratioChoiceLeavesTheCollageAndSizesThePreview() throws Exception {
        MainActivity activity = startCamera();
        CameraLayout layout = cameraLayout(activity);
        // The default ratio is 4:3. A delta of 0 requires the exact stored float.
        assertEquals(1.3333f, layout.getCameraRatio(), 0f);

        activity.onRatioChanged(1.0f);
        assertEquals(1.0f, layout.getCameraRatio(), 0f);

        // Preset 2 switches to collage mode and shows the pane preview.
        activity.onPaneRootSelected(preset(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pane_preview).getVisibility());
        // Choosing a plain ratio leaves the collage and hides the pane preview.
        activity.onRatioChanged(1.3333f);
        idle();
        assertEquals(1.3333f, layout.getCameraRatio(), 0f);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pane_preview).getVisibility());
        // Back in single mode, one shot opens the editor.
        handFrame(activity);
        activity.findViewById(R.id.shutter_button).performClick();
        idle();
        assertEditorOpened(activity);
    }

    @Test
    public void paneCountdownShootsTheNextPaneByItself() throws Exception {
        // Sets 3 seconds between panes. Idling for 4 seconds below moves the looper clock past
        // that gap.
        ApplicationPreference.setPhotoPanesSpaceTime(3);
        try {
            MainActivity activity = startCamera();
            PhotoPaneRoot twoPanes = preset(0);
            activity.onPaneRootSelected(twoPanes);
            handFrame(activity);

            // One tap: the first pane is shot, the countdown runs, and the second pane follows.
            activity.findViewById(R.id.shutter_button).performClick();
            // idleFor advances the main looper's clock, so posted countdown ticks run without real
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);

            ProgressBar countdown = (ProgressBar) activity.findViewById(R.id.countdown_view);
            // Progress at its maximum, with the bar hidden, shows the countdown ran to its end.
            assertEquals(countdown.getMax(), countdown.getProgress());
            assertEquals(View.INVISIBLE, countdown.getVisibility());
            assertEditorOpened(activity);
            CollageRenderer collage = (CollageRenderer) TransferHolder.getExtra();
            // No current pane means every pane of the collage has been filled.
            assertNull(collage.getCurrentPane());
            assertNotNull(collage.getPaneState(twoPanes.getPanes()[1]).getBitmap());
        } finally {
            ApplicationPreference.setPhotoPanesSpaceTime(0);
        }
    }

    @Test
    public void paneCanceledInThePreviewIsShotAgain() throws Exception {
        // With auto-save the editor's toolbar goes straight on to the preview.
        ApplicationPreference.setAutoSave(true);
        try {
            ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = camera.get();
            waitForCamera(activity);
            PhotoPaneRoot twoPanes = preset(0);
            PhotoPane first = twoPanes.getPanes()[0];
            // What the ratio list calls when the preset is tapped: one shot per pane, each at its ratio.
            activity.onPaneRootSelected(twoPanes);
            idle();
            CameraLayout layout = cameraLayout(activity);
            // The camera takes the first pane's ratio, compared within 0.0001.
            assertEquals(first.getRatio(), layout.getCameraRatio(), 0.0001f);
            handFrame(activity);
            activity.findViewById(R.id.shutter_button).performClick();
            idle();
            // After the first pane there is no editor request yet, and the camera moves on to the
            // second pane's ratio.
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertEquals(twoPanes.getPanes()[1].getRatio(), layout.getCameraRatio(), 0.0001f);
            activity.findViewById(R.id.shutter_button).performClick();
            idle();
            ShadowActivity.IntentForResult toEditor = assertEditorOpened(activity);
            assertEquals(1, TransferHolder.getIndex());
            CollageRenderer collage = (CollageRenderer) TransferHolder.getExtra();
            assertNull(collage.getCurrentPane());
            assertNotNull(collage.getPaneState(first).getBitmap());

            // The editor renders the collage, then its toolbar opens the preview.
            ActivityController<ImagePostProductionActivity> editorScreen = Robolectric.buildActivity(ImagePostProductionActivity.class, toEditor.intent).setup();
            ImagePostProductionActivity editor = editorScreen.get();
            idle();
            editor.findViewById(R.id.toolBar).performClick();
            Intent toPreview = shadowOf(editor).getNextStartedActivity();
            assertEquals(PreviewActivity.class.getName(), toPreview.getComponent().getClassName());
            // The preview answers the camera screen's request, past the editor.
            assertTrue((toPreview.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

            // A tap on the first pane of the collage, confirmed, cancels that pane.
            ActivityController<PreviewActivity> previewScreen = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup();
            PreviewActivity preview = previewScreen.get();
            View panes = null;
            // Polls for up to about 5 seconds until the preview's pane view exists.
            for (int i = 0; i < 500 && panes == null; i++) {
                Thread.sleep(10);
                idle();
                panes = preview.findViewById(R.id.iv_photo_one);
            }
            // The collage that the preview saved shows the grey frame in each pane.
            Bitmap saved = TransferHolder.getFirstBitmap();
            for (PhotoPane pane : twoPanes.getPanes()) {
                // Pane edges are fractions of the collage, so the centre is their mean times the
                // size; a pane from 0 to 0.5 across a width of 1000 is sampled at x 250.
                assertGrey(saved.getPixel(Math.round(saved.getWidth() * (pane.getLeft() + pane.getRight()) / 2),
                        Math.round(saved.getHeight() * (pane.getTop() + pane.getBottom()) / 2)));
            }
            // The tap lands at half the width and a quarter of the height, for example 400, 200 in
            // an 800 × 800 view.
            float x = panes.getWidth() / 2f;
            float y = panes.getHeight() / 4f;
            // A down and an up at the same point, 10 ms apart, make a single tap.
            panes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            panes.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            // Lets the tap handler run and show its confirmation dialog.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // The positive button confirms cancelling the pane.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertTrue(preview.isFinishing());
            // Android hands the forwarded result to the camera screen's editor request.
            shadowOf(activity).receiveResult(toEditor.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

            // The camera is back on that pane, and the next shot fills it and opens the editor again.
            assertEquals(first, collage.getCurrentPane());
            // The cancelled pane has no state left, while the second pane keeps its bitmap.
            assertNull(collage.getPaneState(first));
            assertNotNull(collage.getPaneState(twoPanes.getPanes()[1]).getBitmap());
            // The pane preview no longer marks the cancelled pane as selected.
            assertFalse(((PhotoPanesPhotographPreviewView) activity.findViewById(R.id.pane_preview)).isPaneSelected(first));
            activity.findViewById(R.id.shutter_button).performClick();
            idle();
            assertEditorOpened(activity);
            assertNull(collage.getCurrentPane());
            assertNotNull(collage.getPaneState(first).getBitmap());
            // The three activities are torn down in the reverse of the order they were built.
            previewScreen.pause().stop().destroy();
            editorScreen.pause().stop().destroy();
            camera.pause().stop().destroy();
        } finally {
            // Auto-save is a persisted preference, so it is turned off again for later tests.
            ApplicationPreference.setAutoSave(false);
        }
    }

    @Test
    public void aCountdownStartedAgainAfterACancelTicksOnlyOnce() throws Exception {
        // The delay timer, cancelled (the screen stops) and started again within its first second.
        final List<Integer> ticks = new ArrayList<Integer>();
        // The timer is used directly here, with no activity around it.
        CountdownTimer timer = new CountdownTimer();
        timer.setListener(new TickListener() {
            @Override
            public void onTick(int secondsLeft) {
                ticks.add(secondsLeft);
            }
        });
        timer.setDurationSeconds(2);
        timer.start();
        timer.cancel();
        // The restart happens straight after the cancel, well inside the first second.
        timer.start();
        // Runs for about 3 seconds, longer than the 2-second duration, idling the looper so ticks
        // are delivered.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            idle();
        }
        // Expected: the first start's immediate 2, then the restarted run's 2, 1 and 0; the
        // cancelled run adds nothing after its first tick.
        assertEquals(Arrays.asList(2, 2, 1, 0), ticks);
    }

    @Test
    public void aPaneConfirmedTwiceIsUnselectedByOneTap() throws Exception {
        PhotoPanesPhotographPreviewView panes = new PhotoPanesPhotographPreviewView(RuntimeEnvironment.getApplication());
        PhotoPaneRoot root = preset(0);
        PhotoPane pane = root.getPanes()[0];
        panes.setPhotoPaneRoot(root);
        panes.selectPane(pane);
        // Confirming twice in a row must not leave the pane in a state where one tap fails to
        // toggle it off.
        panes.confirmSelection();
        panes.confirmSelection();
        panes.selectPane(pane);
        assertFalse(panes.isPaneSelected(pane));
    }

    private static MainActivity startCamera() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForCamera(activity);
        return activity;
    }

    /**
     * The camera opens on a background thread and its preview starts on the main thread.
     */
    private static void waitForCamera(MainActivity activity) throws InterruptedException {
        // Runs any work already posted to the main looper, including whatever starts the camera
        // opening.
        idle();
        CameraLayout layout = cameraLayout(activity);
        // Waits for up to about 3 seconds for the camera. The main looper is not idled here
        // because opening happens on another thread.
        for (int i = 0; i < 300 && layout.cameraController.getCamera() == null; i++) {
            Thread.sleep(10);
        }
        // Gives the background thread time to post the preview start, then the idle runs it on the
        // main thread.
        Thread.sleep(50);
        idle();
        assertNotNull(layout.cameraController.getCamera());
    }

    /**
     * One uniformly grey NV21 frame of the chosen preview size.
     */
    private static void handFrame(MainActivity activity) {
        Camera camera = cameraLayout(activity).cameraController.getCamera();
        // Builds the frame at the size the camera actually chose, so the screen can decode it.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int pixels = size.width * size.height;
        // NV21 has width × height luma bytes followed by half as many interleaved chroma bytes;
        // 640 × 480 gives 307200 + 153600 = 460800.
        byte[] nv21 = new byte[pixels * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            // Luma 200 with chroma at the neutral 128 makes a uniform light grey.
            nv21[i] = (byte) (i < pixels ? 200 : 128);
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // Delivers anything the preview callback posted to the main looper.
        idle();
    }

    private static PhotoPaneRoot preset(int index) throws InterruptedException {
        // The presets are filled in after start-up, so the test waits for up to about 3 seconds,
        // taking a non-null last entry as a sign the array is ready.
        for (int i = 0; i < 300 && AppConfig.panePresets[AppConfig.panePresets.length - 1] == null; i++) {
            Thread.sleep(10);
        }
        return AppConfig.panePresets[index];
    }

    private static ShadowActivity.IntentForResult assertEditorOpened(MainActivity activity) {
        // Each call takes the next recorded request off the queue, so later checks see only newer
        // starts.
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(editor);
        assertEquals(ImagePostProductionActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The camera screen opens the editor with request code 1000.
        assertEquals(1000, editor.requestCode);
        return editor;
    }

    private static void assertGrey(int pixel) {
        // Channels within 2 of each other count as grey, and red above 150 rules out a dark or
        // black frame.
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        assertEquals(Color.green(pixel), Color.blue(pixel), 2);
        assertTrue(Color.red(pixel) > 150);
    }

    private static CameraLayout cameraLayout(MainActivity activity) {
        return (CameraLayout) activity.findViewById(R.id.camera_layout);
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper, without advancing its clock as
        // idleFor does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
