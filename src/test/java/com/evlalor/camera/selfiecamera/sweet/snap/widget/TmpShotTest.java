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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.AppInitializer;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.ImagePostProductionActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.CollageRenderer;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The camera screen driven as a user would: two cameras, a preview frame, and taps on its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest {

    @Before
    public void addCamerasAndGrant() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher runs the start-up steps once storage is granted.
        AppInitializer.getInstance().init2(RuntimeEnvironment.getApplication());
        TransferHolder.clearAll();
    }

    @Test
    public void shot() throws Exception {
        MainActivity activity = startCamera(null);
        handFrame(activity);
        activity.findViewById(R.id.sticker_hint).setVisibility(View.VISIBLE);
        idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(b));
        java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/cam/main.png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static MainActivity startCamera(Intent intent) throws InterruptedException {
        MainActivity activity = (intent == null ? Robolectric.buildActivity(MainActivity.class)
                : Robolectric.buildActivity(MainActivity.class, intent)).setup().get();
        waitForCamera(activity);
        return activity;
    }

    /**
     * The camera opens on a background thread and its preview starts on the main thread.
     */
    private static void waitForCamera(MainActivity activity) throws InterruptedException {
        idle();
        CameraLayout layout = cameraLayout(activity);
        for (int i = 0; i < 300 && layout.cameraController.getCamera() == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        idle();
        assertNotNull(layout.cameraController.getCamera());
    }

    /**
     * One uniformly grey NV21 frame of the chosen preview size.
     */
    private static void handFrame(MainActivity activity) {
        Camera camera = cameraLayout(activity).cameraController.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        int pixels = size.width * size.height;
        byte[] nv21 = new byte[pixels * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            nv21[i] = (byte) (i < pixels ? 200 : 128);
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        idle();
    }

    private static PhotoPaneRoot preset(int index) throws InterruptedException {
        for (int i = 0; i < 300 && AppConfig.panePresets[AppConfig.panePresets.length - 1] == null; i++) {
            Thread.sleep(10);
        }
        return AppConfig.panePresets[index];
    }

    private static void assertEditorOpened(MainActivity activity) {
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(editor);
        assertEquals(ImagePostProductionActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(1000, editor.requestCode);
    }

    private static CameraLayout cameraLayout(MainActivity activity) {
        return (CameraLayout) activity.findViewById(R.id.camera_layout);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
