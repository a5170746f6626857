/*
 * Walks the app's screens breadth first: a queue of intents starts with the launcher intent, and
 * each pass builds one activity through its whole lifecycle, lets the main looper run for three
 * seconds, draws the window to a PNG and appends every activity that screen started. The loop ends
 * when the queue is empty or after the capped number of screens. The cameras and permissions are
 * set up before the first activity is built, so screens that open a camera find one.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host, as the README says: the application and the manifest's launcher
 * activity, with a back and a front camera and the permissions granted as a user would. It follows
 * the activities the app starts, prints each screen's class and writes a screenshot of each under
 * target/screens/. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Caps the walk so that screens which keep starting one another cannot loop forever.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers camera ids 0 and 1 with the shadow camera, so camera lookups in the app see
        // one back and one front camera.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The path is relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        LinkedList<Intent> intents = new LinkedList<Intent>();
        intents.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // i numbers the screens from 1 and also names their files, so "1-" is always the
        // launcher's screen.
        for (int i = 1; !intents.isEmpty() && i <= MAX_SCREENS; i++) {
            Intent intent = intents.removeFirst();
            // Needs an explicit component in the intent; an intent naming a class that is not an
            // Activity fails in asSubclass.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Advancing the clock runs delayed posts, such as timers that move to the next screen,
            // before the screenshot and the check for started activities.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            File png = new File(dir, i + "-" + screen.getSimpleName() + ".png");
            writeScreenshot(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + i + ": " + screen.getName() + " -> " + png.getPath());
            // Drains the started activities in order; appending them to the tail of the queue is
            // what keeps the walk breadth first.
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
                intents.add(next);
            }
        }
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static void writeScreenshot(View view, File file) throws Exception {
        // A view that was never laid out measures 0 x 0, and createBitmap rejects a zero size, so
        // such a view gives a 1 x 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
