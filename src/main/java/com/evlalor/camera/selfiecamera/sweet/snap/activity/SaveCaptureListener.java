/*
 * Capture callback that prepares a still for post-production. It undoes the device orientation,
 * stamps the watermark, stores the bitmap in TransferHolder and then opens post-production on the
 * UI thread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.graphics.Bitmap;

import com.nordetix.filter.opengl.render.CaptureCallback;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.BitmapUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.OrientationUtils;

class SaveCaptureListener implements CaptureCallback {
    final MainActivity activity;

    SaveCaptureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        int orientation = OrientationUtils.getOrientation();
        if (orientation != 0) {
            // Example: orientation 90 rotates the bitmap by -90, and orientation 0 skips rotation.
            bitmap = BitmapUtils.rotateBitmap(bitmap, -orientation);
        }
        BitmapUtils.applyWatermark(activity.getApplicationContext(), bitmap);
        // The bitmap is stored before the UI task is posted, so post-production finds it when it
        // opens.
        TransferHolder.setSecondBitmap(bitmap);
        activity.runOnUiThread(new SaveCaptureUiTask(this));
    }
}
