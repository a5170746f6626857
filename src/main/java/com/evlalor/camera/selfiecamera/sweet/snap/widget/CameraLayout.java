/*
 * Hosts a camera's filtered OpenGL preview inside a FrameLayout, with four bar views and an image
 * overlay layered over it, and keeps the preview, its crop and the selected filter in step.
 * resumeCamera and switchCamera hand a camera id to a shared runnable started on a new thread.
 * openCameraPreview builds a GLPreviewView when none exists, sizes it for the current
 * height-to-width ratio through applyPreviewRatio, starts the preview and reapplies the current
 * filter. applyPreviewRatio derives one set of margins that places the GL view, scales the 1-pixel
 * bars over those margins, sets the normalized texture crop and records the on-screen preview rect
 * used for overlays. applyFilter, setLomoEnable and adjustBrightness share a static lock with
 * pauseCamera and resumeCamera. pauseCamera closes the camera and discards the GL view, and
 * preparePhotograph copies the crop, mirroring, angle and filter into the PhotographCallback type
 * that takePicture passes to the controller.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordetix.filter.opengl.render.CaptureCallback;
import com.nordetix.filter.opengl.view.GLPreviewView;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.EmptyBean;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterChangeListener;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.CameraOperations;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.OnCameraOperationFailedListener;
import com.evlalor.camera.selfiecamera.sweet.snap.appcontext.GlobalContext;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.PaneDecorator;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotationUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraLayout extends FrameLayout implements com.nordetix.filter.opengl.camera.CameraEventListener, com.nordetix.filter.opengl.render.OnFramePreparedListener,
        FilterChangeListener, OnCameraOperationFailedListener {
    /**
     * The controller owns the android.hardware.Camera; this layout reads the camera only through
     * it, and initLayout registers this layout for its failure reports.
     */
    CameraOperations cameraController = new com.evlalor.camera.selfiecamera.sweet.snap.bean.CameraController();
    /**
     * Read in openCameraPreview; updateCropRect divides by its width and height, so it must be set
     * before any ratio is applied to a GL view.
     */
    private Camera.Size previewSize;
    /**
     * Display orientation in degrees for the current camera, passed to the GL view as an int when
     * the preview starts.
     */
    private float cameraOrientation;
    private GLPreviewView glView;
    private GestureDetector.SimpleOnGestureListener gestureListener = new CameraLayoutGestureListener(this);
    GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);
    /**
     * -1 until setCameraId, switchCameraId or an open chooses an id; initLayout runs while it
     * still holds -1.
     */
    int cameraId = -1;
    /**
     * the preview view height
     */
    private int previewHeight = AppConfig.screenHeight;
    /**
     * the preview view width
     */
    private int previewWidth = AppConfig.screenWidth;
    /**
     * the crop rect in the preview texture for the GLSurfaceView we use for preview display
     */
    private RectF cropRect = new RectF();

    /**
     * the overlay rect in the preview view
     */
    private Rect overlayRect = new Rect();
    private ImageView previewOverlayView;
    private BaseFilter currentFilter;
    /**
     * Height divided by width of the visible preview box, e.g. 1.3333 for 4:3 portrait; kept even
     * without a GL view so openCameraPreview can apply it later.
     */
    private float cameraRatio;

    /**
     * One-pixel bars whose scale is set to the margin sizes, so together they fill the space
     * around the preview.
     */
    private View topBar, bottomBar, leftBar, rightBar;

    /**
     * Remembered so applyFilter applies the same lomo and shadow choice to every filter it
     * installs.
     */
    private boolean lomoEnabled, shadowEnabled;

    OnActionListener photographListener;

    OnCameraChangedListener cameraChangedListener;

    private OnPositionChangedListener cameraViewLayoutListener;

    private OnFilterSelectedListener filterChangedListener;

    private OnBrightnessChangedListener brightnessChangedListener;

    private com.nordetix.filter.opengl.view.OnFilterAddedListener filterAddedListener;

    private OnCameraOperationFailedListener cameraOperationFailedListener;

    public void setOnCameraViewLayoutChangedListener(OnPositionChangedListener l) {
        this.cameraViewLayoutListener = l;
    }

    /**
     * the ids of the available cameras
     */
    private int[] cameraIds;

    /**
     * One runnable reused for every asynchronous open; openCameraAsync overwrites its pending id
     * before starting a thread on it.
     */
    private CameraLayoutSwitchRunnable cameraSwitcher = new CameraLayoutSwitchRunnable(this);

    /**
     * handler of the thread that created the layout
     */
    Handler handler = new Handler();

    /**
     * init the camera layout
     *
     * @param context the context
     */
    public CameraLayout(Context context) {
        super(context);
        initLayout();
    }

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Copies cropRect, but for a mirrored front camera swaps left and right, e.g. (0.125, 0,
     * 0.875, 1) becomes (0.875, 0, 0.125, 1), so the photo rect carries the horizontal flip.
     */
    private RectF getPhotoCropRect() {
        RectF photoRect = new RectF();
        if (isFrontCamera() && isMirrored()) {
            photoRect.left = cropRect.right;
            photoRect.right = cropRect.left;
            photoRect.top = cropRect.top;
            photoRect.bottom = cropRect.bottom;
        } else {
            photoRect.set(cropRect);
        }
        return photoRect;
    }

    public boolean isMirrored() {
        return ApplicationPreference.isFrontCameraMirror();
    }

    public boolean isFrontCamera() {
        // The second camera id counts as the front camera; the length check runs first so a
        // one-camera device never reads cameraIds[1].
        return hasMultipleCameras() && cameraId == cameraIds[1];
    }

    private float getPhotographAngle() {
        // The context must be an Activity for this cast; a front camera that isn't mirrored gets
        // the angle negated, e.g. 90 becomes -90.
        float angle = cameraController.calculateRotation((Activity) getContext(), cameraId);
        return isFrontCamera() && !isMirrored() ? -angle : angle;
    }

    public void setCurrentFilter(BaseFilter filter) {
        // Only stores the filter; it reaches the GL view on the next applyFilter, e.g. from
        // openCameraPreview. Null is ignored so the previous filter stays.
        if (filter != null) {
            this.currentFilter = filter;
        }
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        cameraController.autoFocusWithTorch(callback);
    }

    public boolean isTorchSupported() {
        return cameraController.isTorchSupported();
    }

    public void restartPreview() {
        // The only step here is turning the torch off through the controller.
        cameraController.turnOffTorch();
    }

    /**
     * apply filter
     *
     * @param filter the filter
     */
    public void applyFilter(final BaseFilter filter) {
        if (filter != null) {
            // Holds the static lock so a filter switch doesn't interleave with lomo or brightness
            // updates or with pauseCamera releasing the GL view.
            synchronized (lock) {
                // The layout's lomo and shadow choices are copied onto each filter before its
                // OpenGL filter is built.
                filter.setLomoEnable(lomoEnabled);
                filter.setShadowEnable(shadowEnabled);
                if (glView != null) {
                    try {
                        GlobalContext.getInstance().status = filter.getName();
                        glView.setFilter(filter.getOpenGLFilter(getContext()));
                        // currentFilter changes only after setFilter returns; if building or
                        // setting the GL filter throws, the old filter stays current.
                        currentFilter = filter;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no GL view yet the filter is only remembered; openCameraPreview applies
                    // it once the view exists.
                    currentFilter = filter;
                }
                // The listener hears only about a filter that actually became current, so a failed
                // GL switch to a different filter is not reported.
                if (currentFilter == filter && filterChangedListener != null) {
                    filterChangedListener.onFilterSelected(filter);
                }
            }
        }
    }

    /**
     * Static, so every CameraLayout instance shares one lock.
     */
    static Object lock = new Object();

    /**
     * init the layout
     */
    private void initLayout() {
        // ViewGroups skip onDraw by default; this turns drawing on.
        setWillNotDraw(false);
        cameraController.setOnOperationFailedListener(this);
        // Read once; hasMultipleCameras, toCameraId, toFacingIndex and getNextCameraId all index
        // into this array.
        cameraIds = cameraController.getCameraIds();
        cameraRatio = fourThirdsRatio;
        // Runs while cameraId is still -1, with the default 4:3 ratio.
        cameraController.setAspectRatio(cameraId, fourThirdsRatio);
        // Bars and then the overlay are added here; the GL view is inserted later at index 0, so
        // it always sits below both.
        createBarViews();
        previewOverlayView = new ImageView(getContext());
        previewOverlayView.setScaleType(ImageView.ScaleType.FIT_XY);
        previewOverlayView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        previewOverlayView.setLayoutParams(params);
        addView(previewOverlayView);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * start the live preview of the opened camera
     */
    final void openCameraPreview() {
        Camera camera = cameraController.getCamera();
        // Does nothing until the controller has an open camera.
        if (camera != null) {
            cameraOrientation = cameraController.getDisplayOrientation(cameraId);
            previewSize = camera.getParameters().getPreviewSize();
            // Built only on the first open or after releaseCamera discarded the view, and wired
            // for frame, touch and filter-added callbacks before being added behind the bars.
            if (glView == null) {
                glView = new GLPreviewView(getContext());
                glView.setOnFramePreparedListener(this);
                glView.setOnTouchListener(new CameraLayoutTouchListener(this));
                glView.setOnFilterAddedListener(filterAddedListener);
                addView(glView, 0);
            }
            // Layout and crop are applied before startPreview because updateCropRect needs
            // previewSize and the GL view set just above.
            applyPreviewRatio(cameraRatio, false);
            try {
                glView.startPreview(new com.nordetix.filter.opengl.camera.CameraPreviewSource(camera), (int) cameraOrientation);
                // Reapplies the remembered filter so a freshly built GL view shows the same
                // effect.
                if (currentFilter != null) {
                    applyFilter(currentFilter);
                }
            } catch (IOException e) {
                // Failures are only printed; the layout keeps its new size without a running
                // preview.
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Produces a crop in normalized texture coordinates (0..1), storing right and bottom edges
     * rather than sizes. For 1:1 with a 1280x960 preview, scale = 960/1280 = 0.75, x = 0.125 and
     * the rect is (0.125, 0, 0.875, 1). Otherwise a 1280x720 preview at ratio 1.3333 has 1.778 >
     * 1.3333, so newW = 1.3333*720/1280 = 0.75, giving (0.125, 0, 0.875, 1); a 1280x960 preview at
     * 1.7778 keeps the width and newH = 720/960 = 0.75, giving (0, 0.125, 1, 0.875).
     */
    private void updateCropRect(float ratio) {
        float x = 0, y = 0;
        float w = 1, h = 1;
        if (ratio == 1.0f) {// 1:1
            float scale = (float) previewSize.height / previewSize.width;
            x = (1 - scale) / 2;
            w = scale + x;
        } else {
            float scale = (float) previewSize.width / previewSize.height;
            if (scale > ratio) {
                float oldW = 1f;
                float newW = ratio * previewSize.height / previewSize.width;
                x = (oldW - newW) / 2;
                w = x + newW;
            } else {
                float oldH = 1f;
                float newH = (previewSize.width / ratio) / previewSize.height;
                y = (oldH - newH) / 2;
                h = newH + y;
            }
        }
        // Also pushed to the GL view, so glView must exist when this runs.
        cropRect.set(x, y, w, h);
        glView.setCropRectF(cropRect);
    }

    @Override
    public void onFramePrepared() {
    }

    /**
     * set the preview ratio, relayout the preview if it exists
     *
     * @param ratio
     */
    public void setCameraRatio(float ratio) {
        // Without a GL view the ratio is only stored for openCameraPreview; either way the bars
        // change without animation.
        if (glView != null) {
            applyPreviewRatio(ratio, false);
        }
        this.cameraRatio = ratio;
    }

    /**
     * One computeLayoutParams result drives the bar scales, the GL view size and margins, the
     * texture crop and overlayRect, the preview's bounds in this layout's pixels. The position
     * listener receives the bottom margin, the free height below the preview.
     */
    private void applyPreviewRatio(float ratio, boolean animate) {
        LayoutParams params = computeLayoutParams(ratio);
        animateBars(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin, animate);
        glView.setLayoutParams(params);
        updateCropRect(ratio);
        overlayRect.set(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
        if (cameraViewLayoutListener != null) {
            cameraViewLayoutListener.onPositionChanged(params.bottomMargin);
        }
    }

    private void animateBars(int left, int top, int right, int bottom, boolean animate) {
        // Bars are 1 pixel thick, so a scale equals a length in pixels: a top margin of 180 gives
        // topBar scaleY 180, a 180-pixel band grown from its pivot.
        float vBottomScale = bottomBar.getScaleY();
        float vTopScale = topBar.getScaleY();
        float vLeftScale = leftBar.getScaleX();
        float vRightScale = rightBar.getScaleX();
        // Only bars whose scale differs from the target get an animator, and all play together;
        // with nothing to change, no AnimatorSet is started.
        if (animate) {
            List<Animator> animators = new ArrayList<Animator>();
            if (vLeftScale != left) {
                animators.add(createBarAnimator(leftBar, "scaleX", vLeftScale, left, null));
            }
            if (vTopScale != top) {
                animators.add(createBarAnimator(topBar, "scaleY", vTopScale, top, null));
            }
            if (vRightScale != right) {
                animators.add(createBarAnimator(rightBar, "scaleX", vRightScale, right, null));
            }
            if (vBottomScale != bottom) {
                animators.add(createBarAnimator(bottomBar, "scaleY", vBottomScale, bottom, null));
            }
            if (animators.size() > 0) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animators);
                set.start();
            }
        } else {
            // Without animation every scale jumps straight to its margin.
            bottomBar.setScaleY(bottom);
            topBar.setScaleY(top);
            leftBar.setScaleX(left);
            rightBar.setScaleX(right);
        }
    }

    /**
     * set the camera view params
     *
     * @param ratio the ratio
     */
    private void setCameraViewParams(float ratio) {
        // Sizes the GL view only, leaving bars, crop and overlayRect unchanged, unlike
        // applyPreviewRatio.
        LayoutParams params = computeLayoutParams(ratio);
        glView.setLayoutParams(params);
    }

    /**
     * Ratio is height over width. Matching the screen's ratio gives a full-screen view with no
     * margins. Otherwise a 4:3 box of height previewWidth*1.3333 at the top is the frame: taller
     * ratios keep that height and narrow the width, others keep the width and shorten the height;
     * the view is centred in the box and all leftover screen height goes to the bottom margin.
     * With a 1080x1920 screen at ratio 1.0: box 1440, view 1080x1080, top margin (1440-1080)/2 =
     * 180, bottom 1920-1080-180 = 660, sides 0.
     */
    private LayoutParams computeLayoutParams(float ratio) {
        int viewWidth = previewWidth;
        int viewHeight;
        int leftMargin = 0, rightMargin = 0, topMargin = 0, bottomMargin = 0;
        if (ratio == AppConfig.screenRatio) {
            viewHeight = previewHeight;
            viewWidth = previewWidth;

        } else {
            viewHeight = Math.round(viewWidth * fourThirdsRatio);
            if (ratio > fourThirdsRatio) {
                viewWidth = Math.round(viewHeight / ratio);
            } else {
                viewHeight = Math.round(viewWidth * ratio);
            }

            int vMargin = (Math.round(previewWidth * fourThirdsRatio) - viewHeight) / 2;
            topMargin = vMargin;
            bottomMargin = previewHeight - viewHeight - vMargin;
            int hMargin = (previewWidth - viewWidth) / 2;
            leftMargin = hMargin;
            rightMargin = hMargin;
        }
        // Sizes within 2 pixels of the full preview snap to it, absorbing rounding from the float
        // ratio.
        if (Math.abs(previewWidth - viewWidth) <= 2) {
            viewWidth = previewWidth;
        }

        if (Math.abs(previewHeight - viewHeight) <= 2) {
            viewHeight = previewHeight;
        }
        LayoutParams params = new LayoutParams(viewWidth, viewHeight);
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        return params;
    }

    /**
     * Every bar animation lasts 200 ms and reports each frame to a CameraLayoutAnimationListener
     * bound to this layout.
     */
    private Animator createBarAnimator(Object target, String property, float start, float end, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, start, end);
        animator.setDuration(200);
        animator.addUpdateListener(new CameraLayoutAnimationListener(this));
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * create the bar views
     */
    private void createBarViews() {
        // Each bar starts 1 pixel thick and spans the full preview width or height. Pivots sit on
        // the edge the bar is anchored to (bottom bar via gravity BOTTOM and pivotY 1, right bar
        // via gravity RIGHT and pivotX 1, top and left at 0), so scaling thickens each bar inward
        // from the layout's edge.
        int color = getResources().getColor(R.color.C_585858);
        bottomBar = new View(getContext());
        LayoutParams bottomParams = new LayoutParams(previewWidth, 1);
        bottomParams.gravity = Gravity.BOTTOM;
        bottomBar.setLayoutParams(bottomParams);
        bottomBar.setBackgroundColor(color);
        bottomBar.setPivotX(0);
        bottomBar.setPivotY(1);
        this.addView(bottomBar);

        topBar = new View(getContext());
        LayoutParams topParams = new LayoutParams(previewWidth, 1);
        topBar.setLayoutParams(topParams);
        topBar.setBackgroundColor(color);
        topBar.setPivotX(0);
        topBar.setPivotY(0);
        this.addView(topBar);

        leftBar = new View(getContext());
        LayoutParams leftParams = new LayoutParams(1, previewHeight);
        leftBar.setLayoutParams(leftParams);
        leftBar.setBackgroundColor(color);
        leftBar.setPivotX(0);
        leftBar.setPivotY(0);
        this.addView(leftBar);

        rightBar = new View(getContext());
        LayoutParams rightParams = new LayoutParams(1, previewHeight);
        rightParams.gravity = Gravity.RIGHT;
        rightBar.setLayoutParams(rightParams);
        rightBar.setBackgroundColor(color);
        rightBar.setPivotX(1);
        rightBar.setPivotY(0);
        this.addView(rightBar);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * complete the photograph parameters from the current preview state
     */
    public void preparePhotograph(PhotographCallback callback) {
        // A null callback is ignored. Context, filter and preview rect are filled only when the
        // caller left them unset; mirroring, angle and device rotation are always overwritten from
        // the current camera.
        if (callback != null) {
            if (callback.getContext() == null) {
                callback.setContext(getContext());
            }
            RectF photoRect = getPhotoCropRect();
            if (callback.getFilter() == null) {
                callback.setFilter(currentFilter);
            }
            if (callback.isRectEmpty()) {
                callback.setPreviewRect(photoRect);
            }
            callback.setMirrored(isFrontCamera() && isMirrored());
            callback.setAngle(getPhotographAngle());
            callback.setDeviceRotation(RotationUtils.getDeviceRotation());
        }
    }

    public void setOnPhotographListener(OnActionListener listener) {
        this.photographListener = listener;
    }

    public void setFlashLightMode(int mode) {
        cameraController.setFlashMode(mode);
    }

    /**
     * @return the current cameraRatio
     */
    public float getCameraRatio() {
        return cameraRatio;
    }

    /**
     * @param overlay the bitmap to be overlayed
     */
    public void setPreviewOverlay(Bitmap overlay) {
        // Null clears the image but keeps the last layout; a bitmap is sized and placed from the
        // rect PaneDecorator derives from overlayRect, which only applyPreviewRatio sets.
        previewOverlayView.setImageBitmap(overlay);
        if (overlay != null) {
            Rect rect = PaneDecorator.getOverlayRect(overlayRect);
            LayoutParams params = (LayoutParams) previewOverlayView.getLayoutParams();
            params.width = rect.width();
            params.height = rect.height();
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
            previewOverlayView.setLayoutParams(params);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * set lomo status
     *
     * @param lomoEnabled set if lomo effect enabled
     */
    public void setLomoEnable(boolean lomoEnabled) {
        // The flag is stored in every case so later applyFilter calls use it; the current filter
        // changes live only if it has a lomo stage that may be toggled, by setting that stage's GL
        // parameter to 1 or 0.
        this.lomoEnabled = lomoEnabled;
        synchronized (lock) {
            if (currentFilter != null && currentFilter.isHasLomo() && currentFilter.isLomoControllable()) {
                currentFilter.setLomoEnable(lomoEnabled);
                if (glView != null) {
                    glView.setFilterParam(currentFilter.getLomoFilterIndex(), lomoEnabled ? 1f : 0f);
                }
            }
        }
    }

    /**
     * set shadow status
     *
     * @param shadowEnabled set if shadow effect enabled
     */
    public void setShadowEnable(boolean shadowEnabled) {
        // Same pattern as setLomoEnable, applied to the filter's shadow stage and shadow parameter
        // index.
        this.shadowEnabled = shadowEnabled;
        if (currentFilter != null && currentFilter.isHasShadow() && currentFilter.isShadowControllable()) {
            currentFilter.setShadowEnable(shadowEnabled);
            if (glView != null) {
                glView.setFilterParam(currentFilter.getShadowFilterIndex(), shadowEnabled ? 1f : 0f);
            }
        }
    }

    public void setBrightness(int index) {
        // Clamped to -20..20 and sent to the GL filter divided by 100, e.g. 35 becomes 20 and 0.2,
        // -5 becomes -0.05. While no filter is current nothing is stored or reported; otherwise
        // the value goes to the static BaseFilter.setBrightness.
        if (index > 20) {
            index = 20;
        } else if (index < -20) {
            index = -20;
        }
        if (currentFilter != null) {
            if (glView != null) {
                glView.setFilterParam(currentFilter.getBrightnessFilterIndex(), index / 100f);
            }
            BaseFilter.setBrightness(index);
            if (brightnessChangedListener != null) {
                brightnessChangedListener.onBrightnessChanged(index);
            }
        }
    }

    /**
     * Relative to the stored brightness and under the lock so the read and write pair up; e.g.
     * stored 18 with delta 5 asks for 23 and ends at 20.
     */
    public void adjustBrightness(int delta) {
        synchronized (lock) {
            setBrightness(BaseFilter.getBrightness() + delta);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so filter selections made through FilterManager reach
        // this layout only while it is in a window.
        FilterManager.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FilterManager.removeListener(this);
    }

    @Override
    public void onFilterApplied(boolean setDirectly, BaseFilter filter, EmptyBean extra) {
        // Only changes flagged setDirectly are applied; others are ignored here.
        if (setDirectly) {
            applyFilter(filter);
        }
    }

    public void setCameraId(int facingIndex) {
        // Only chooses the id; nothing opens until resumeCamera or switchCamera. Facing index 0
        // maps to the first id, any other index to the second.
        cameraId = toCameraId(facingIndex);
    }

    public boolean hasMultipleCameras() {
        return cameraIds.length > 1;
    }

    /**
     * Returns the first id that differs from the current one, or -1 when none does; e.g. ids [0,
     * 1] with current 1 give 0, and while cameraId is still -1 the first id is returned.
     */
    private int getNextCameraId() {
        int next = -1;
        for (int cId : cameraIds) {
            if (cId != cameraId) {
                next = cId;
                break;
            }
        }
        return next;
    }

    public void switchCameraId() {
        // Changes the id without reopening; on a one-camera device already using that camera it
        // becomes -1.
        cameraId = getNextCameraId();
    }

    public void switchCamera() {
        // The listener is told the switch started first. With no other camera, success is
        // reported for the current facing index instead of reopening.
        if (cameraChangedListener != null) {
            cameraChangedListener.onCameraSwitchStarted();
        }
        int next = getNextCameraId();
        if (next != -1 && next != cameraId) {
            // cameraId isn't changed here; the new id travels as the pending index of the
            // asynchronous open.
            openCameraAsync(next);
        } else if (cameraChangedListener != null) {
            cameraChangedListener.onCameraOpened(toFacingIndex(cameraId));
        }
    }

    /**
     * @param facingIndex the facing index
     */
    private int toCameraId(int facingIndex) {
        // On a single-camera device every facing index maps to the only id.
        if (hasMultipleCameras()) {
            return facingIndex == 0 ? cameraIds[0] : cameraIds[1];
        }
        return cameraIds[0];
    }

    final int toFacingIndex(int cameraId) {
        // Inverse of toCameraId: only the second id counts as facing index 1.
        if (hasMultipleCameras() && cameraId == cameraIds[1]) {
            return 1;
        }
        return 0;
    }

    boolean stopped = false;

    public void pauseCamera() {
        synchronized (lock) {
            // Camera and GL view are released under the lock so no filter update runs against a
            // view being torn down.
            releaseCamera();
            stopped = true;
            state = CameraLifecycleState.STOP;
        }

    }

    public void resumeCamera() {
        synchronized (lock) {
            stopped = false;
            // The open happens on another thread, so START is recorded before the camera is
            // actually open.
            openCameraAsync(cameraId);
            state = CameraLifecycleState.START;
        }
    }

    /**
     * open the camera ,run with async thread
     *
     * @param cameraId the id of the camera
     */
    private void openCameraAsync(int cameraId) {
        // Each call starts a new thread on the same runnable after overwriting its pending id.
        cameraSwitcher.setPendingIndex(cameraId);
        new Thread(cameraSwitcher).start();
    }

    /**
     * release the camera
     */
    private void releaseCamera() {
        // The camera closes first, then the GL view is paused, released and removed; nulling it
        // makes the next openCameraPreview build a fresh view.
        cameraController.closeCamera();
        if (glView != null) {
            glView.onPause();
            glView.release();
            removeView(glView);
        }
        glView = null;
    }

    /**
     * Takes the picture; the JPEG goes to callback.
     */
    public void takePicture(PhotographCallback callback) {
        cameraController.takePicture(callback);
    }

    public void setOnCameraChangedListener(OnCameraChangedListener listener) {
        this.cameraChangedListener = listener;
    }

    public void setOnFilterChangedListener(OnFilterSelectedListener listener) {
        this.filterChangedListener = listener;
    }


    public void capturePreview(CaptureCallback renderer) {
        if (glView != null) {
            // Rendering switches to on-demand before the capture so the view stops redrawing
            // continuously; resumeRendering switches it back. Does nothing without a GL view.
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            glView.capture(renderer);
        }
    }

    public void capturePreview(CaptureCallback renderer, Bitmap.Config renderConfig, float scale) {
        if (glView != null) {
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            glView.capture(renderer, renderConfig, scale);
        }
    }

    public void setOnFilterAddedListener(com.nordetix.filter.opengl.view.OnFilterAddedListener filterAddedListener) {
        // Stored so a GL view created later in openCameraPreview receives it too.
        this.filterAddedListener = filterAddedListener;
        if (glView != null) {
            glView.setOnFilterAddedListener(filterAddedListener);
        }
    }

    public void setOnBrightnessChangedListener(OnBrightnessChangedListener l) {
        this.brightnessChangedListener = l;
    }

    @Override
    public void onCameraOperationFailed(int op) {
        // Handling is posted to this view's message queue so it runs on the UI thread, whatever
        // thread the controller reports from.
        post(new CameraLayoutOperationFailedRunnable(this, op));
    }

    /**
     * pauseCamera sets STOP, resumeCamera START, markPaused PAUSE and resumeFromPause RESUME; only
     * PAUSE lets resumeFromPause restart the preview.
     */
    private CameraLifecycleState state;

    @Override
    public void onCameraEvent(int op) {
        // Every camera event, whatever its op, posts the same reset runnable to the UI thread.
        post(new CameraLayoutResetRunnable(this));
    }

    final void notifyOperationFailed(int operation) {
        // With no outside listener set, the failure is dropped.
        if (cameraOperationFailedListener != null) {
            cameraOperationFailedListener.onCameraOperationFailed(operation);
        }
    }

    public void setOnCameraOperationFailedListener(OnCameraOperationFailedListener l) {
        this.cameraOperationFailedListener = l;
    }

    public void stopPreview() {
        cameraController.stopPreview();
    }

    public void resumeRendering() {
        // Restarts the camera preview and returns the GL view to continuous rendering after a
        // capture switched it to on-demand.
        cameraController.startPreview();
        if (glView != null) {
            if (glView.getRenderMode() != GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
        }
    }

    public void resumeFromPause() {
        // The preview restarts only when markPaused was the last state change and a GL view
        // exists; in every case the state becomes RESUME.
        if (state == CameraLifecycleState.PAUSE) {
            if (glView != null) {
                glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                cameraController.startPreview();
            }
        }
        state = CameraLifecycleState.RESUME;
    }

    public void markPaused() {
        state = CameraLifecycleState.PAUSE;
    }


    float lastDragY = -1;
    /**
     * Height over width of a 4:3 portrait preview, slightly below 4/3 exactly; the default ratio
     * and the reference box in computeLayoutParams.
     */
    private final float fourThirdsRatio = 1.3333F;
    final int dragThreshold = 10;

    Runnable openPreviewRunnable = new CameraLayoutPreviewRunnable(this);

}
