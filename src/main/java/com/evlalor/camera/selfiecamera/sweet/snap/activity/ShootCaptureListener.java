package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.nordetix.filter.opengl.render.CaptureCallback;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.BitmapUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.OrientationUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback;

/**
 * Capture callback for a camera pane. It resets the photograph callback's state and, in single-pane
 * mode, finishes the photo.
 */
class ShootCaptureListener implements CaptureCallback {
    final MainActivity activity;
    final PhotographCallback callback;

    ShootCaptureListener(MainActivity activity, PhotographCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        // The callback is reset to a full-frame preview (0,0 to 1,1), rotation 0 and angle 0. This
        // happens before any branch, so it applies in single-pane and collage modes alike.
        this.activity.cameraLayout.preparePhotograph(this.callback);
        this.callback.setLomoEnabled(false);
        this.callback.setMirrored(false);
        this.callback.setPreviewRect(new RectF(0.0f, 0.0f, 1.0f, 1.0f));
        this.callback.setDeviceRotation(0);
        this.callback.setAngle(0.0f);
        int orientation = OrientationUtils.getOrientation();
        // Only single-pane mode rotates, watermarks and stores the bitmap here. Otherwise the
        // bitmap is not used by this method.
        if (this.activity.isSinglePane()) {
            if (orientation != 0) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, -orientation);
            }
            BitmapUtils.applyWatermark(this.activity.getApplicationContext(), bitmap);
            TransferHolder.setSecondBitmap(bitmap);
            this.activity.openPostProduction();
        }
        // Posted after the reset above, so the UI-thread frame processing sees the cleared
        // callback state.
        this.activity.runOnUiThread(new ShootUiTask(this));
        this.activity.cameraLayout.restartPreview();
    }
}
