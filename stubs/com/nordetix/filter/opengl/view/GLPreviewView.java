// Stand-in for the maker's GL filter library: the GLSurfaceView that shows the filtered camera
// preview or a still image. No GL thread or renderer is started (Robolectric has no EGL): the view
// keeps the render mode itself, keeps the latest NV21 preview frame, and draws and captures it with
// plain Java. Filters and their parameters are only kept.
package com.nordetix.filter.opengl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filter.opengl.camera.CameraPreviewSource;
import com.nordetix.filter.opengl.render.CaptureCallback;
import com.nordetix.filter.opengl.render.OnFramePreparedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GLPreviewView extends GLSurfaceView implements Camera.PreviewCallback {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private OpenGLFilter filter;
    private final Map<Integer, Float> filterParams = new HashMap<Integer, Float>();
    private final RectF cropRect = new RectF(0, 0, 1, 1);
    private CameraPreviewSource source;
    private int rotation;
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;
    private Bitmap frameBitmap;
    private Bitmap stillBitmap;
    private final List<CaptureRequest> pendingCaptures = new ArrayList<CaptureRequest>();

    public GLPreviewView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * Registers this view as the camera's preview callback and starts the camera's preview; frames
     * arrive in onPreviewFrame. The rotation is the display orientation, applied to captures.
     */
    public void startPreview(CameraPreviewSource source, int rotation) throws IOException {
        this.source = source;
        this.rotation = rotation;
        this.stillBitmap = null;
        try {
            source.getCamera().setPreviewCallback(this);
            source.getCamera().startPreview();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {
        if (source == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        frame = data;
        frameWidth = size.width;
        frameHeight = size.height;
        frameBitmap = null;
        deliverPendingCaptures();
        postInvalidate();
    }

    /**
     * Still-image mode: captures and drawing use this bitmap instead of camera frames.
     */
    public synchronized void setBitmap(Bitmap bitmap) {
        this.stillBitmap = bitmap;
        deliverPendingCaptures();
        postInvalidate();
    }

    public void capture(CaptureCallback callback) {
        capture(callback, Bitmap.Config.ARGB_8888, 1f);
    }

    /**
     * The callback is called once, on the main thread, with the crop of the latest frame (or of the
     * still bitmap), rotated upright and scaled. Without a frame yet, it waits for the next one.
     */
    public synchronized void capture(CaptureCallback callback, Bitmap.Config config, float scale) {
        pendingCaptures.add(new CaptureRequest(callback, config, scale));
        deliverPendingCaptures();
    }

    private void deliverPendingCaptures() {
        if (frame == null && stillBitmap == null) {
            return;
        }
        List<CaptureRequest> requests = new ArrayList<CaptureRequest>(pendingCaptures);
        pendingCaptures.clear();
        for (CaptureRequest request : requests) {
            Bitmap bitmap = renderCapture(request.config, request.scale);
            mainHandler.post(new CaptureDeliveryRunnable(request.callback, bitmap));
        }
    }

    private Bitmap renderCapture(Bitmap.Config config, float scale) {
        Bitmap cropped;
        int degrees = 0;
        if (stillBitmap != null) {
            Rect crop = cropIn(stillBitmap.getWidth(), stillBitmap.getHeight());
            cropped = Bitmap.createBitmap(stillBitmap, crop.left, crop.top, crop.width(), crop.height());
        } else {
            Rect crop = cropIn(frameWidth, frameHeight);
            int[] argb = Nv21Converter.toArgb(frame, frameWidth, frameHeight, crop);
            cropped = Bitmap.createBitmap(argb, crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
            degrees = rotation;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(scale, scale);
        Bitmap transformed = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
        if (transformed.getConfig() != config || !transformed.isMutable()) {
            transformed = transformed.copy(config, true);
        }
        return transformed;
    }

    /**
     * The crop rect is in normalised coordinates of the source (0..1), right and bottom included.
     */
    private Rect cropIn(int width, int height) {
        int left = Math.max(0, Math.min(width - 1, Math.round(cropRect.left * width)));
        int top = Math.max(0, Math.min(height - 1, Math.round(cropRect.top * height)));
        int right = Math.max(left + 1, Math.min(width, Math.round(cropRect.right * width)));
        int bottom = Math.max(top + 1, Math.min(height, Math.round(cropRect.bottom * height)));
        return new Rect(left, top, right, bottom);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Bitmap shown = stillBitmap;
        if (shown == null && frame != null) {
            if (frameBitmap == null) {
                frameBitmap = renderCapture(Bitmap.Config.ARGB_8888, 1f);
            }
            shown = frameBitmap;
        }
        if (shown != null) {
            canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    public synchronized void setCropRectF(RectF rect) {
        cropRect.set(rect);
        frameBitmap = null;
    }

    public void setFilter(OpenGLFilter filter) {
        this.filter = filter;
    }

    public void setFilterParam(int index, float value) {
        filterParams.put(index, value);
    }

    public void setFilterIntensity(int index, float value) {
        filterParams.put(index, value);
    }

    public void setOnFramePreparedListener(OnFramePreparedListener listener) {
    }

    public void setOnFilterAddedListener(OnFilterAddedListener listener) {
    }

    @Override
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    public int getRenderMode() {
        return renderMode;
    }

    public void stopRendering() {
    }

    /**
     * Frames are no longer taken after release.
     */
    public synchronized void release() {
        source = null;
        frame = null;
        frameBitmap = null;
        pendingCaptures.clear();
    }

    // No GL thread exists, so the GLSurfaceView calls that would reach it are not passed on.
    @Override
    public void onPause() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
