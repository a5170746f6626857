/*
 * Runs the camera screen. It checks the camera and storage permissions, sets up the CameraLayout
 * preview, and sends each shutter press through an optional countdown to prepareShot and doShot.
 * doShot picks a photo callback for the mode in use, single shot or multi-pane collage.
 * openPostProduction then opens the editor, or saves to the file given by an IMAGE_CAPTURE caller.
 * Filter and sticker panels are tracked in backStack and the ratio and option panels in
 * overlayStack, and back presses close those before the screen exits. The lifecycle methods touch
 * the camera only while permissionsGranted holds, and the static previewRatio carries the chosen
 * ratio across instances.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.apps.MoreAppsHelper;
import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filter.opengl.OpenGLFilterRender;
import com.nordetix.moreapp.util.TaskExecutor;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.controller.RatingUsController;
import com.evlalor.camera.selfiecamera.sweet.snap.dialogs.RatingDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.DynStickerEnterHintPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.LocalPhotoManager;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.NewCollagePhotoSelectActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.TemplateDataManager;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.CollageRenderer;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.EmptyBean;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterChangeListener;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotographMode;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.OnCameraOperationFailedListener;
import com.evlalor.camera.selfiecamera.sweet.snap.events.BeautyFilterEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.CameraButtonEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.CameraControlEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.DynamicCameraEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PageEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.SilentEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.CameraOptionListener;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.CameraOptionsFragment;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.FilterPanelFragment;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.PhotoEditListener;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.RatioListFragment;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.StickerFragment;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.CountdownTimer;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ImageSaveTask;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.LowLightDetector;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.DeviceOrientationListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotateAnimator;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotationUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TickListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotographCallback;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraLayout;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CountdownListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CountdownView;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnActionListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnCameraChangedListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnFilterSelectedListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnBrightnessChangedListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotoPanesPhotographPreviewView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class MainActivity extends BaseActivity implements View.OnClickListener, OpenGLFilterRender.OnRenderResultListener, FilterChangeListener, OnCameraOperationFailedListener, CameraOptionListener, PhotoEditListener, TickListener, DeviceOrientationListener, OnBrightnessChangedListener, OnCameraChangedListener, OnFilterSelectedListener, OnActionListener, CountdownListener {
    /**
     * Static, so it outlives a single activity instance. It is compared against 1.0 (1:1), 1.3333
     * (4:3) and AppConfig.screenRatio (full screen), and it is set to 0 once a collage layout is
     * chosen.
     */
    static float previewRatio;
    CameraLayout cameraLayout;
    /**
     * Time in milliseconds at which the on-screen CountdownView last finished, written by
     * onCountdownEnd.
     */
    long lastCountdownTime;
    /**
     * Null in single mode and non-null in collage mode; isSinglePane tests exactly this.
     */
    CollageRenderer paneManager;
    /**
     * The pane the next collage shot fills. bindPane sets it, and doShot hands it to
     * PhotoPaneCallback.
     */
    PhotoPane currentPane;
    PhotoPanesPhotographPreviewView panePreviewView;
    /**
     * Built once in onCreate by buildResMap. Keys are drawable ids written as decimal strings.
     */
    private HashMap<String, Integer> resIdMap;
    /**
     * Last mode passed to setIconsForMode. When it is not 0, mapResId swaps drawable ids for their
     * dark variants.
     */
    private int resMapMode;
    /**
     * Time of the last accepted camera switch, used by onCameraIdChanged to drop switches that
     * come too quickly.
     */
    private long lastSwitchTime;
    private CountdownView countdownView;
    private TextView hintText;
    private RelativeLayout previewLayout;
    View busyOverlay;
    RelativeLayout countdownLayout;
    private TextView countdownText;
    private ViewGroup contentContainer;
    private FrameLayout fragmentContainer;
    /**
     * Target file for an IMAGE_CAPTURE caller. It is null when the intent gave none, when it
     * points inside this app's data directory, or when it could not be created, and
     * openPostProduction then substitutes a new save file.
     */
    private File outputFile;
    /**
     * The filter and sticker panel fragments are added into this container, hidden, during
     * onCreate.
     */
    private final int containerId;
    private List<Fragment> fragmentList;
    /**
     * Panels opened with showFragment, newest on top. popFragment hides the top one and restores
     * the menu bar.
     */
    private Stack<Fragment> backStack;
    /**
     * Ratio and option overlays added by pushOverlay. popOverlay hides the top one and the arrow
     * that points at its button.
     */
    private Stack<Fragment> overlayStack;
    /**
     * While true, dispatchTouchEvent swallows every touch and the volume keys fall back to their
     * normal handling.
     */
    boolean inputLocked;
    /**
     * Counts the two callbacks a single shot produces. openPostProduction acts on the second one
     * and resets the count.
     */
    private int shotCounter;
    /**
     * True when the screen was started with MediaStore.ACTION_IMAGE_CAPTURE, so a shot is saved
     * for the caller instead of opening the editor.
     */
    boolean fromImageCaptureIntent;
    int pendingOperations;
    /**
     * True only between onStart and onStop; doShot does nothing while it is false.
     */
    private boolean cameraReady;
    /**
     * Set after a gallery photo is handed to the editor, so the next onStart does not resume the
     * camera. onStop clears it.
     */
    private boolean pickedPhoto;
    /**
     * Cleared only in onCreate when permissions are missing. onStop, onStart, onResume, onPause,
     * onDestroy and refreshUi all skip their camera work when it is false.
     */
    private boolean permissionsGranted;
    private String[] requiredPermissions;
    /**
     * Cleared when a switch starts and set again by onCameraOpened or onCameraOpenFailed, so a
     * second tap cannot start a switch that overlaps the first.
     */
    boolean canSwitchCamera;
    private final int MODE_SINGLE;
    private final int MODE_MULTI;
    private PhotographMode photographMode;
    /**
     * A MainHandler bound to this activity. ImageSaveTask reports its result through it.
     */
    private Handler handler;
    /**
     * Posted by onBrightnessChanged to hide the brightness readout again.
     */
    private Runnable hideHintRunnable;
    private CountdownTimer countdownTimer;
    /**
     * Minimum gap, in milliseconds, between two accepted camera switches.
     */
    private long minSwitchInterval;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen
     * instead of stacking a second copy.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity, because it is cast to Activity to start for a result.
     */
    public static void launchForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_KEEP_SCREEN_ON keeps the display on while the camera preview runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runtime permissions exist from API 23 on, and both entries of requiredPermissions must
        // be held. Without either one, the permission screen is opened and this instance finishes
        // with permissionsGranted false, so the lifecycle methods skip the camera.
        if (Build.VERSION.SDK_INT >= 23 && (!hasPermission(this.requiredPermissions[0]) || !hasPermission(this.requiredPermissions[1]))) {
            this.permissionsGranted = false;
            startActivity(new Intent(this, PermissionRequestActivity.class));
            finish();
        } else {
            // A collage session leaves previewRatio at 0, so a fresh start falls back to 4:3.
            if (previewRatio == 0.0f) {
                previewRatio = 1.3333f;
            }
            setContentView(R.layout.activity_main);
            this.resIdMap = buildResMap();
            setupCamera();
            PageEvents.logCameraPage();
            // The start is recorded before the popup check. popupTime is raised before the rating
            // dialog is shown, so every display is counted.
            RatingUsController.getInstance().recordAppStart(this);
            if (RatingUsController.getInstance().shouldShowPopup()) {
                RatingUsController.getInstance().getPopupControlStruct().popupTime++;
                new RatingDialog(this).show();
            }
            // Both panels are added once and hidden in the same transaction. showFragment and
            // hideFragment later only change their visibility.
            this.fragmentList.add(FilterPanelFragment.getInstance());
            this.fragmentList.add(StickerFragment.getInstance());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : this.fragmentList) {
                transaction.add(this.containerId, fragment);
                transaction.hide(fragment);
            }
            transaction.commit();
        }
    }

    /**
     * Handles any IMAGE_CAPTURE request first, then binds views and registers this activity with
     * the rotation, filter and low-light sources. Any exception during set-up shows a toast and
     * finishes the activity.
     */
    private void setupCamera() {
        MoreAppsHelper.getInstance().attach(this, R.string.more_apps, R.drawable.ic_more_apps, false, true, getClass().getName());
        readImageCaptureIntent();
        try {
            this.countdownTimer.setListener(this);
            RotationUtils.init(getApplication());
            bindViews();
            this.contentContainer.removeAllViews();
            // The container is emptied first, and MainInitRunnable is posted so it runs after the
            // current layout pass.
            this.contentContainer.post(new MainInitRunnable(this));
            RotationUtils.addListener(this);
            FilterManager.addListener(this);
            LowLightDetector.getInstance().startListening(this);
            initEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), R.string.camera_open_failed, Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The support library keeps fragment state under this key. Dropping it stops a recreated
        // activity from restoring old copies of the panels next to the ones onCreate adds.
        if (bundle.containsKey("android:support:fragments")) {
            bundle.remove("android:support:fragments");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When both results are granted, the screen is relaunched with FLAG_ACTIVITY_CLEAR_TOP.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            launch(this);
        }
        onStart();
        onResume();
    }

    private void initEmptyState() {
    }

    /**
     * Removes whatever the fragment frame still holds before a new shot starts.
     */
    private void clearPreviewViews() {
        if (this.fragmentContainer.getChildCount() > 0) {
            this.fragmentContainer.removeAllViews();
        }
    }

    /**
     * Only ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT Uri sets outputFile. A target inside the
     * app's own data directory is refused, and a file that can neither be created nor already
     * exists is dropped. An IOException leaves the path as given.
     */
    private void readImageCaptureIntent() {
        this.fromImageCaptureIntent = MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction());
        if (this.fromImageCaptureIntent && getIntent().hasExtra(MediaStore.EXTRA_OUTPUT)) {
            Uri uri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            this.outputFile = new File(uri.getPath());
            if (isInAppDataDir(this.outputFile)) {
                this.outputFile = null;
                return;
            }
            try {
                if (!FileUtils.createFileIfNeeded(this.outputFile) && !this.outputFile.exists()) {
                    this.outputFile = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Example with base
     * /data/data/app: /data/data/app/files/a.jpg matches, while /data/data/app2/a.jpg does not,
     * because the separator is appended to the base. If a path cannot be resolved, the file is
     * treated as inside.
     */
    private boolean isInAppDataDir(File file) {
        try {
            String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Returns false when no panel is open. Otherwise it hides the top panel with the slide-out
     * animation and shows the menu bar again.
     */
    private boolean popFragment() {
        if (this.backStack.size() == 0) {
            return false;
        }
        hideFragment(this.backStack.pop(), true);
        setMenuVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Hides the menu bar and slides the panel in. The push lets back presses and popFragment close
     * it later.
     */
    private void showFragment(Fragment fragment) {
        setMenuVisibility(View.INVISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.panel_slide_in, 0);
        transaction.show(fragment);
        transaction.commit();
        this.backStack.push(fragment);
    }

    /**
     * Returns false when no overlay is open. The top overlay is hidden without animation, and the
     * arrow is hidden with it.
     */
    private boolean popOverlay() {
        if (this.overlayStack.size() == 0) {
            return false;
        }
        hideFragment(this.overlayStack.pop(), false);
        findViewById(R.id.overlay_arrow).setVisibility(View.INVISIBLE);
        return true;
    }

    private void hideFragment(Fragment fragment, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(0, R.anim.panel_slide_out);
        }
        transaction.hide(fragment);
        transaction.commit();
    }

    /**
     * The fragment is added to overlay_container; closing it later only hides it.
     */
    public void pushOverlay(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.overlay_container, fragment).commit();
        this.overlayStack.push(fragment);
    }

    /**
     * Looks up every view, wires the CameraLayout callbacks to this activity and sets the stored
     * camera settings. setupCamera calls it before anything touches these fields.
     */
    private void bindViews() {
        this.contentContainer = (ViewGroup) findViewById(R.id.fragment_container);
        this.busyOverlay = findViewById(R.id.busy_overlay);
        this.hintText = (TextView) findViewById(R.id.hint_text);
        this.countdownView = (CountdownView) findViewById(R.id.countdown_view);
        this.countdownView.setOnCountdownFinishedListener(this);
        this.previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
        // The preview area is always 4:3 of the screen width, whatever ratio is chosen. For
        // example, a 1080 px wide screen gives 1080 × 1.3333 = 1439.96, truncated to 1439 px.
        this.previewLayout.getLayoutParams().height = (int) (AppConfig.screenWidth * 1.3333f);
        this.cameraLayout = (CameraLayout) findViewById(R.id.camera_layout);
        this.cameraLayout.setCameraRatio(previewRatio);
        this.cameraLayout.applyFilter(FilterManager.getCurrent());
        this.cameraLayout.setOnPhotographListener(this);
        this.cameraLayout.setLomoEnable(ApplicationPreference.isLomoEnable());
        this.cameraLayout.setOnFilterChangedListener(this);
        this.cameraLayout.setFlashLightMode(ApplicationPreference.getFlashLightMode());
        this.cameraLayout.setCameraId(ApplicationPreference.getCameraId());
        this.cameraLayout.setOnCameraChangedListener(this);
        this.cameraLayout.setOnFilterAddedListener(this);
        this.cameraLayout.setOnBrightnessChangedListener(this);
        this.cameraLayout.setOnCameraOperationFailedListener(this);
        this.fragmentContainer = (FrameLayout) findViewById(R.id.fragment_frame);
        this.panePreviewView = (PhotoPanesPhotographPreviewView) findViewById(R.id.pane_preview);
        this.countdownText = (TextView) findViewById(R.id.countdown_text);
        this.countdownText.setTypeface(SelfieApplication.getTypeface());
        this.countdownLayout = (RelativeLayout) findViewById(R.id.countdown_layout);
        findViewById(R.id.preview_touch_area).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.switch_button).setOnClickListener(this);
        findViewById(R.id.ratio_button).setOnClickListener(this);
        findViewById(R.id.options_button).setOnClickListener(this);
        findViewById(R.id.top_bar_touch_area).setOnClickListener(this);
        findViewById(R.id.collage_button).setOnClickListener(this);
        findViewById(R.id.shutter_button).setOnClickListener(this);
        findViewById(R.id.filter_button).setOnClickListener(this);
        findViewById(R.id.sticker_panel_button).setOnClickListener(this);
        setupLayoutListener();
        // The sticker hint appears on one start only, because the preference is cleared right
        // after it is shown.
        if (DynStickerEnterHintPreference.isEnterHintEnabled()) {
            findViewById(R.id.sticker_hint).setVisibility(View.VISIBLE);
            DynStickerEnterHintPreference.setEnterHintEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without permissions the camera was never set up, so there is nothing to release.
        if (this.permissionsGranted) {
            this.cameraLayout.stopPreview();
            RotationUtils.release();
            FilterManager.clearListeners();
            TransferHolder.clearAll();
            LowLightDetector.getInstance().stopListening();
            RatingUsController.getInstance().save();
        }
    }

    @Override
    public void onBackPressed() {
        // Because of the short-circuit, an overlay is closed only when no panel was open. Either
        // way one back press closes one thing and the screen stays.
        if (popFragment() || popOverlay()) {
            setMenuVisibility(View.VISIBLE);
            return;
        }
        // Leaving the screen empties the temp directory and reports RESULT_CANCELED to any caller.
        clearTempFiles();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Deletes the entries directly inside AppConfig.tempDir. File.delete fails on a directory that
     * still has contents, so such subdirectories stay.
     */
    private void clearTempFiles() {
        File file = AppConfig.tempDir;
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File entry : listFiles) {
                    entry.delete();
                }
            }
        }
    }

    @Override
    public void onAction() {
        DynamicCameraEvents.logScreenRecover();
        BeautyFilterEvents.logScreenRecoverFilter();
        popFragment();
        popOverlay();
    }

    /**
     * The shutter path uses the delay stored in preferences and the CountdownTimer, whose ticks
     * arrive in onTick.
     */
    private void onTakePhotoRequested() {
        ApplicationPreference.setGuide1Completed();
        clearPreviewViews();
        refreshUi();
        startShotOrCountdown(true, ApplicationPreference.getPhotographDelayTime());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Returning true consumes the event, so no view sees touches while input is locked.
        if (this.inputLocked) {
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    private void setupLayoutListener() {
        // LayoutMarginListener receives the camera view's layout changes.
        this.cameraLayout.setOnCameraViewLayoutChangedListener(new LayoutMarginListener(this));
    }

    /**
     * A delay of 0 or less shoots at once. With useTimer the timer ticks into onTick. Without it,
     * the on-screen CountdownView counts down and ends in onCountdownEnd.
     */
    private void startShotOrCountdown(boolean useTimer, int delaySeconds) {
        if (delaySeconds > 0) {
            startCountdown(delaySeconds, useTimer);
        } else {
            prepareShot();
        }
    }

    /**
     * useTimer chooses between the CountdownTimer, which ticks into onTick, and the on-screen
     * CountdownView, which ends in onCountdownEnd.
     */
    private void startCountdown(int delaySeconds, boolean useTimer) {
        if (useTimer) {
            startCountdownTimer(delaySeconds);
        } else {
            showCountdown(delaySeconds);
        }
    }

    private void showCountdown(int seconds) {
        this.countdownView.setVisibility(View.VISIBLE);
        this.countdownView.startCountdown(seconds);
    }

    private void startCountdownTimer(int seconds) {
        // The duration is set before start, so each countdown uses the delay it was asked for.
        this.countdownTimer.setDurationSeconds(seconds);
        this.countdownTimer.start();
    }

    /**
     * Flash mode 1 in low light, or mode 3, on a camera with a torch, lights the torch and focuses
     * first. AutoFocusListener shoots from there, and every other case shoots directly.
     */
    private void prepareShot() {
        boolean lowLight;
        int flashLightMode = ApplicationPreference.getFlashLightMode();
        // Flash mode 1 counts only when LowLightDetector reports low light, whereas mode 3 lights
        // the torch every time.
        if (flashLightMode == 1 && LowLightDetector.getInstance().isLowLight()) {
            lowLight = true;
        } else {
            lowLight = false;
        }
        if (this.cameraLayout.isTorchSupported() && (lowLight || flashLightMode == 3)) {
            this.cameraLayout.autoFocus(new AutoFocusListener(this));
        } else {
            doShot();
        }
    }

    /**
     * Does nothing unless the camera was resumed in onStart. The callback depends on
     * photographMode: collage shots use PhotoPaneCallback bound to the current pane, and every
     * other mode uses TakePhotoCallback.
     */
    final void doShot() {
        if (this.cameraReady) {
            PhotographCallback takePhotoCallback;
            switch (this.photographMode) {
                case MULTI_PANES:
                    takePhotoCallback = new PhotoPaneCallback(this, this.currentPane);
                    break;
                default:
                    takePhotoCallback = new TakePhotoCallback(this);
                    break;
            }
            // With the silent preference set, the shot comes from the preview image instead of the
            // camera shutter.
            if (ApplicationPreference.isSilent()) {
                shootAfterCheck(takePhotoCallback);
            } else {
                shootWithCallback(takePhotoCallback);
            }
        }
    }

    /**
     * Single shots also keep the preview as a bitmap. Every mode takes the picture, whose JPEG goes
     * to the callback.
     */
    private void shootWithCallback(PhotographCallback callback) {
        if (isSinglePane()) {
            this.cameraLayout.capturePreview(new SaveCaptureListener(this));
        }
        // preparePhotograph receives the same callback that takePicture then uses.
        this.cameraLayout.preparePhotograph(callback);
        this.cameraLayout.takePicture(callback);
    }

    /**
     * In collage mode a silent shot is a half-scale grab of the preview. In single mode the
     * preview is stopped first and then captured, and ShootCaptureListener carries the callback
     * on.
     */
    private void shootAfterCheck(PhotographCallback callback) {
        if (!isSinglePane()) {
            shootBitmap();
        } else {
            this.cameraLayout.stopPreview();
            this.cameraLayout.capturePreview(new ShootCaptureListener(this, callback));
        }
    }

    private void shootBitmap() {
        // ARGB_8888 at scale 0.5 gives a bitmap at half the preview's size.
        this.cameraLayout.capturePreview(new ProcessCaptureListener(this), Bitmap.Config.ARGB_8888, 0.5f);
    }

    /**
     * Logs the current camera ratio by name. The comparisons use exact float equality, so only the
     * same literals match: 1.3333f logs "4:3", and a value matching none of the three logs
     * "unknow".
     */
    final void reportRatio() {
        float cameraRatio = this.cameraLayout.getCameraRatio();
        String ratioName = "unknow";
        if (cameraRatio == 1.0f) {
            ratioName = "1:1";
        } else if (cameraRatio == 1.3333f) {
            ratioName = "4:3";
        } else if (cameraRatio == AppConfig.screenRatio) {
            ratioName = "full";
        }
        SilentEvents.logEvent(ratioName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both countdowns are cancelled so no shot fires while stopped. notifyOperationEnd then
        // clears any busy state, and the camera counts as not ready until the next onStart.
        if (this.permissionsGranted) {
            this.cameraReady = false;
            this.cameraLayout.pauseCamera();
            this.countdownTimer.cancel();
            this.countdownView.cancelCountdown();
            notifyOperationEnd();
            this.pickedPhoto = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While pickedPhoto is set, the camera is not resumed here and refreshUi is not run.
        if (this.permissionsGranted && !this.pickedPhoto) {
            refreshUi();
            this.cameraLayout.resumeCamera();
            this.cameraReady = true;
        }
    }

    /**
     * In single mode a shot calls this twice (the preview bitmap and the camera's frame), so it
     * acts on every second call, when shotCounter reaches 2 and is reset. In collage mode it acts
     * on every call. It opens the editor or, when launched for IMAGE_CAPTURE, saves the shot to the
     * caller's file on a background task, and the handler receives the result.
     */
    final void openPostProduction() {
        if (!this.fromImageCaptureIntent) {
            if (isSinglePane()) {
                this.shotCounter++;
                if (this.shotCounter == 2) {
                    ImagePostProductionActivity.startForResult(this, 1000);
                    notifyOperationEnd();
                    this.shotCounter = 0;
                }
            } else {
                ImagePostProductionActivity.startForResult(this, 1000);
                notifyOperationEnd();
            }
        } else if (!isSinglePane() || ++this.shotCounter == 2) {
            this.shotCounter = 0;
            if (this.outputFile == null) {
                Log.e("devxx", "MainActivty FileUtils.getPhotoSaveTargetFile");
                // No usable caller file exists, so a new save file is made and kept for later
                // shots.
                this.outputFile = FileUtils2.createSaveFile();
            }
            // Saving runs on the shared executor. ImageSaveTask takes the index from
            // TransferHolder and the target file, and reports through handler.
            TaskExecutor.getInstance().execute(new ImageSaveTask(this.handler, TransferHolder.getIndex(), this.outputFile, null, false));
        }
    }

    /**
     * Single mode is defined only by the absence of a collage renderer, not by photographMode.
     */
    final boolean isSinglePane() {
        return this.paneManager == null;
    }

    @Override
    public void onPaneRootSelected(PhotoPaneRoot photoPaneRoot) {
        // Emojis are assigned to the panes before createPane runs bindPane, so the first pane's
        // overlay is already known. previewRatio 0 makes the ratio button open the collage list
        // from now on.
        applyEmojis(photoPaneRoot);
        createPane(photoPaneRoot);
        previewRatio = 0.0f;
        applyPaneDrawable(photoPaneRoot);
        popOverlay();
    }

    /**
     * Returns false, changing nothing, when the renderer has no current pane. With bindOnly it
     * only binds the pane. Without it, it also schedules the next shot after the configured pane
     * interval, or ends the operation when that interval is 0.
     */
    boolean bindPane(boolean bindOnly) {
        boolean bound = true;
        if (this.paneManager.getCurrentPane() == null) {
            bound = false;
        }
        if (bound) {
            this.currentPane = this.paneManager.getCurrentPane();
            // The camera ratio follows the bound pane's shape.
            this.cameraLayout.setCameraRatio(this.currentPane.getRatio());
            int emojiResId = this.currentPane.getEmojiResId();
            // An emoji id of 0 means no overlay for this pane, so any previous overlay is cleared.
            if (emojiResId != 0) {
                this.cameraLayout.setPreviewOverlay(BitmapFactory.decodeResource(getResources(), emojiResId));
            } else {
                this.cameraLayout.setPreviewOverlay(null);
            }
            this.panePreviewView.selectPane(this.currentPane);
            if (!bindOnly) {
                // Interval 0 means no automatic next shot; the operation simply ends and the next
                // pane waits for the shutter.
                int photoPanesSpaceTime = ApplicationPreference.getPhotoPanesSpaceTime();
                if (photoPanesSpaceTime > 0) {
                    startShotOrCountdown(false, photoPanesSpaceTime);
                } else {
                    notifyOperationEnd();
                }
            }
        }
        return bound;
    }

    private void showPaneGrid(PhotoPaneRoot photoPaneRoot) {
        // The pane grid is shown only when there is more than one pane.
        this.panePreviewView.setVisibility(photoPaneRoot.getPanes().length > 1 ? View.VISIBLE : View.INVISIBLE);
        this.panePreviewView.setPhotoPaneRoot(photoPaneRoot);
    }

    private void hidePaneGrid() {
        this.panePreviewView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRatioChanged(float ratio) {
        if (this.photographMode != PhotographMode.SINGLE) {
            switchToSingle(ratio);
        } else {
            setCameraRatio(ratio);
        }
        previewRatio = ratio;
        // Both calls read the new previewRatio: applyRatio updates the icons and panel flags, and
        // applyRatioOverlay updates the ratio button image.
        applyRatio(previewRatio);
        applyRatioOverlay(previewRatio);
        popOverlay();
    }

    @Override
    public void onSettingsClicked() {
        popOverlay();
    }

    /**
     * mapResId picks the dark variant when the dark icon set is active. A ratio that none of the
     * three cases match returns 0, which leaves the button image as it is.
     */
    private void applyRatioOverlay(float ratio) {
        int mapResId = mapResId(ratioToOverlayRes(ratio));
        if (mapResId != 0) {
            setOverlayDrawable(mapResId);
        }
    }

    /**
     * Exact float matches only, so for example 1.5f returns 0.
     */
    private int ratioToOverlayRes(float ratio) {
        if (ratio == 1.0f) {
            return R.drawable.ratio_one_one_overlay;
        }
        if (ratio == 1.3333f) {
            return R.drawable.ratio_four_three_overlay;
        }
        if (ratio == AppConfig.screenRatio) {
            return R.drawable.ratio_full_screen_overlay;
        }
        return 0;
    }

    /**
     * 1:1 uses the dark top-bar icons; 4:3 and full screen use the light ones. Only full screen
     * switches the bottom icons to their active images and sets the flags on both panels. Any
     * other ratio changes nothing, and the return value is always 0.
     */
    private int applyRatio(float ratio) {
        if (ratio == 1.0f) {
            setIconsForMode(1);
            setIconsNormal();
            StickerFragment.getInstance().setShapeSelected(false);
            FilterPanelFragment.getInstance().setSelectedFlag(false);
        } else if (ratio == 1.3333f) {
            setIconsForMode(0);
            setIconsNormal();
            StickerFragment.getInstance().setShapeSelected(false);
            FilterPanelFragment.getInstance().setSelectedFlag(false);
        } else if (ratio == AppConfig.screenRatio) {
            setIconsForMode(0);
            setIconsActive();
            StickerFragment.getInstance().setShapeSelected(true);
            FilterPanelFragment.getInstance().setSelectedFlag(true);
        }
        return 0;
    }

    /**
     * Presets 2 and 3 get the light top-bar icons, and every other preset, including a missing id
     * of 0, gets the dark ones.
     */
    private void applyIconTheme(int resId) {
        if (resId == R.drawable.pane_preset_2_checked || resId == R.drawable.pane_preset_3_checked) {
            setIconsForMode(0);
        } else {
            setIconsForMode(1);
        }
    }

    /**
     * Ids not found in the map are returned unchanged, as they are in mode 0. Example: with mode
     * 1, ratio_one_one_overlay becomes ratio_one_one_overlay_dark.
     */
    private int mapResId(int resId) {
        if (this.resMapMode != 0) {
            String key = String.valueOf(resId);
            if (this.resIdMap.get(key) != null) {
                resId = this.resIdMap.get(key).intValue();
            }
        }
        return resId;
    }

    // Maps an icon drawable id to its variant for the dark icon set
    private HashMap<String, Integer> buildResMap() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put(String.valueOf(R.drawable.ratio_one_one_overlay), R.drawable.ratio_one_one_overlay_dark);
        hashMap.put(String.valueOf(R.drawable.ratio_four_three_overlay), R.drawable.ratio_four_three_overlay_dark);
        hashMap.put(String.valueOf(R.drawable.ratio_full_screen_overlay), R.drawable.ratio_full_screen_overlay_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_2_checked), R.drawable.pane_preset_2_checked_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_3_checked), R.drawable.pane_preset_3_checked_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_4_checked), R.drawable.pane_preset_4_checked_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_5_checked), R.drawable.pane_preset_5_checked_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_6_checked), R.drawable.pane_preset_6_checked_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_7_checked), R.drawable.pane_preset_7_checked_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_8_checked), R.drawable.pane_preset_8_checked_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_9_checked), R.drawable.pane_preset_9_checked_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_10_checked), R.drawable.pane_preset_10_checked_dark);
        hashMap.put(String.valueOf(R.drawable.pane_preset_1_checked), R.drawable.pane_preset_1_checked_dark);
        return hashMap;
    }

    /**
     * Besides swapping the four top-bar images, this records the mode that later mapResId calls
     * depend on, so it must run before them.
     */
    private void setIconsForMode(int mode) {
        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        ImageView optionsButton = (ImageView) findViewById(R.id.options_button);
        ImageView switchButton = (ImageView) findViewById(R.id.switch_button);
        ImageView collageButton = (ImageView) findViewById(R.id.collage_button);
        if (mode == 0) {
            backButton.setImageResource(R.drawable.ic_back_light);
            optionsButton.setImageResource(R.drawable.ic_options_light);
            switchButton.setImageResource(R.drawable.ic_switch_light);
            collageButton.setImageResource(R.drawable.ic_collage_light);
        } else {
            backButton.setImageResource(R.drawable.ic_back_dark);
            optionsButton.setImageResource(R.drawable.ic_options_dark);
            switchButton.setImageResource(R.drawable.ic_switch_dark);
            collageButton.setImageResource(R.drawable.ic_collage_dark);
        }
        this.resMapMode = mode;
    }

    private void switchToSingle(float ratio) {
        // Pane states are cleared before the renderer is dropped; after this isSinglePane returns
        // true, and the emoji overlay is removed.
        this.paneManager.clearPaneStates();
        this.paneManager = null;
        this.currentPane = null;
        hidePaneGrid();
        this.photographMode = PhotographMode.SINGLE;
        setCameraRatio(ratio);
        this.cameraLayout.setPreviewOverlay(null);
    }

    private void setCameraRatio(float ratio) {
        this.cameraLayout.setCameraRatio(ratio);
    }

    /**
     * Any previous renderer's pane states are cleared before it is replaced. The first pane is
     * bound only, so no shot is scheduled. The mode is switched last, and doShot reads it.
     */
    private void createPane(PhotoPaneRoot photoPaneRoot) {
        showPaneGrid(photoPaneRoot);
        if (this.paneManager != null) {
            this.paneManager.clearPaneStates();
        }
        this.paneManager = new CollageRenderer(photoPaneRoot);
        bindPane(true);
        this.photographMode = PhotographMode.MULTI_PANES;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1000 is the editor (or the preview it opens, which forwards its result), and its
        // result matters only in collage mode. RESULT_CANCELED with a "canceled_pane" extra
        // drops just that pane's state. RESULT_CANCELED without data, or RESULT_OK, rebuilds
        // the whole collage from the same root, which clears all pane states.
        if (requestCode == 1000 && this.paneManager != null) {
            if (resultCode == RESULT_CANCELED) {
                if (intent != null) {
                    // The "canceled_pane" extra names the pane whose state is dropped.
                    removePane((PhotoPane) intent.getSerializableExtra("canceled_pane"));
                } else {
                    showPaneRootResult();
                }
            } else if (resultCode == RESULT_OK) {
                showPaneRootResult();
            }
        } else if (requestCode == 1001 && intent != null) {
            handlePickedIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when a FLAG_ACTIVITY_CLEAR_TOP launch reuses this instance. The current filter
        // is applied again, and a USE_FILTER message with its source directory is delivered.
        super.onNewIntent(intent);
        PageEvents.logCameraPage();
        BaseFilter current = FilterManager.getCurrent();
        this.cameraLayout.setCurrentFilter(current);
        TaggedMessage message = new TaggedMessage(MessageTag.USE_FILTER, current.getSourceDir());
        MessageDeliverHelper.getInstance().deliver(message);
    }

    /**
     * A result without a Uri is ignored. Otherwise the editor opens and the camera stays paused on
     * the next onStart.
     */
    private void handlePickedIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            openEditor(data);
            this.pickedPhoto = true;
        }
    }

    /**
     * Opened with startActivity, so the editor sends no request-1000 result back here.
     */
    private void openEditor(Uri uri) {
        Intent intent = new Intent(this, ImagePostProductionActivity.class);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    private void showPaneRootResult() {
        // Building a new renderer from the same root clears every pane state and binds the first
        // pane again.
        createPane(this.paneManager.getRoot());
    }

    private void removePane(PhotoPane photoPane) {
        // Only this pane's state is dropped. bindPane(true) then binds the renderer's current pane
        // without scheduling a shot.
        this.paneManager.removePaneState(photoPane);
        this.panePreviewView.deselectPane(photoPane);
        bindPane(true);
    }

    private void applyEmojis(PhotoPaneRoot photoPaneRoot) {
        // The root's emoji names a string array resource. randomIndices picks one entry per pane
        // in the range 0 to length − 1, and panes[i] takes the i-th pick. An unknown drawable name
        // gives id 0, and bindPane treats 0 as no overlay.
        String emoji = photoPaneRoot.getEmoji();
        String packageName = getPackageName();
        if (!TextUtils.isEmpty(emoji)) {
            String[] emojiNames = getResources().getStringArray(getResources().getIdentifier(emoji, "array", packageName));
            int[] indices = FileUtils.randomIndices(0, emojiNames.length - 1, photoPaneRoot.getPanes().length);
            PhotoPane[] panes = photoPaneRoot.getPanes();
            for (int i = 0; i < indices.length; i++) {
                String emojiName = emojiNames[indices[i]];
                Log.e("emoji", emojiName);
                int identifier = getResources().getIdentifier(emojiName, "drawable", packageName);
                panes[i].setEmojiResId(identifier);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Consuming the volume key-down stops the system from changing the volume; the action
        // itself fires on key-up.
        if (isVolumeKey(keyCode, keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (!isVolumeKey(keyCode, keyEvent)) {
            return super.onKeyUp(keyCode, keyEvent);
        }
        Log.e("Tag_Main", "volume");
        // A volume key release behaves like a tap on the preview.
        onAction();
        return true;
    }

    private boolean isVolumeKey(int keyCode, KeyEvent keyEvent) {
        // While input is locked, the volume keys behave as normal.
        if (this.inputLocked || !(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
        return true;
    }

    private void showHint(String text, int textSize) {
        // The brightness readout and the hint share the same spot, so the readout is hidden first.
        // The hint_pop animator animates each new text.
        this.countdownLayout.setVisibility(View.INVISIBLE);
        this.hintText.setVisibility(View.VISIBLE);
        // Pixels match the sizes from getDimensionPixelSize passed in.
        this.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.hintText.setText(text);
        Animator loadAnimator = AnimatorInflater.loadAnimator(this, R.animator.hint_pop);
        loadAnimator.setTarget(this.hintText);
        loadAnimator.start();
    }

    @Override
    public void onTick(int secondsLeft) {
        // Positive ticks show the seconds left in the large countdown size, and a tick of 0 or
        // less takes the shot.
        if (secondsLeft > 0) {
            showHint("" + secondsLeft, getResources().getDimensionPixelSize(R.dimen.countdown_text_size));
        } else {
            prepareShot();
        }
    }

    @Override
    public void onCountdownEnd() {
        // The CountdownView is hidden after prepareShot has started the shot.
        this.lastCountdownTime = System.currentTimeMillis();
        prepareShot();
        this.countdownView.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts ShowProgressTask to the UI thread, so callers on other threads can use it. It pairs
     * with notifyOperationEnd and is skipped without permissions.
     */
    public void refreshUi() {
        if (this.permissionsGranted) {
            runOnUiThread(new ShowProgressTask(this));
        }
    }

    /**
     * Unlike refreshUi this is not gated on permissions, so onStop and camera callbacks can always
     * end the busy state.
     */
    public void notifyOperationEnd() {
        Log.e("Tag_Main", "operation end");
        runOnUiThread(new HideProgressTask(this));
    }

    @Override
    public void onPageSelected(int position) {
        // Any page change closes the top panel.
        popFragment();
    }

    @Override
    public void onFlashModeChanged(int mode) {
        this.cameraLayout.setFlashLightMode(mode);
    }

    /**
     * Switches are ignored within minSwitchInterval (1500 ms) of the last accepted one.
     * canSwitchCamera stays false until onCameraOpened or onCameraOpenFailed sets it back.
     */
    @Override
    public void onCameraIdChanged(int cameraId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastSwitchTime >= this.minSwitchInterval) {
            this.lastSwitchTime = currentTimeMillis;
            CameraButtonEvents.logSwitchButton();
            // Switching is blocked until the camera reports that it opened or failed to open.
            this.canSwitchCamera = false;
            refreshCamera();
        }
    }

    @Override
    public void onLomoChanged(boolean enabled) {
        this.cameraLayout.setLomoEnable(enabled);
    }

    @Override
    public void onPaneIntervalChanged() {
        // Only collage mode needs this. The collage is rebuilt from the same root, which discards
        // the pane states.
        if (this.paneManager != null) {
            showPaneRootResult();
        }
    }

    /**
     * canSwitchCamera is re-enabled before the dialog, so a failure never blocks the camera switch.
     */
    @Override
    public void onCameraOpenFailed(int cameraId) {
        this.canSwitchCamera = true;
        if (this != null && !isDestroyed()) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.camera_open_failed).setPositiveButton(R.string.ok, null).create();
            // DismissListener runs when the user closes the failure dialog.
            dialog.setOnDismissListener(new DismissListener(this));
            dialog.show();
        }
    }

    @Override
    public void onFilterSelected(BaseFilter baseFilter) {
        // Shows the filter's name in the smaller hint size.
        showHint(baseFilter.getFilterName(getApplicationContext()), getResources().getDimensionPixelSize(R.dimen.hint_text_size));
    }

    /**
     * Loads the drawable and shows it on the ratio button.
     */
    private void setOverlayDrawable(int resId) {
        setPreviewDrawable(getResources().getDrawable(resId));
    }

    private void setPreviewDrawable(Drawable drawable) {
        ((ImageView) findViewById(R.id.ratio_button)).setImageDrawable(drawable);
    }

    @Override
    public void onCameraSwitchStarted() {
        refreshUi();
    }

    @Override
    public void onCameraOpened(int facingIndex) {
        // The opened camera id is stored, and bindViews restores it on the next start. The busy
        // state ends and switching is allowed again.
        ApplicationPreference.setCameraId(facingIndex);
        notifyOperationEnd();
        this.canSwitchCamera = true;
    }

    private void applyPaneDrawable(PhotoPaneRoot photoPaneRoot) {
        // The drawable name is the root's preview name plus "_checked". If no such drawable
        // exists, the id is 0, mapResId keeps it 0 and the button image stays unchanged.
        String iconName = photoPaneRoot.getPreview() + "_checked";
        int identifier = getResources().getIdentifier(iconName, "drawable", getPackageName());
        // Bottom icons go back to normal, and applyIconTheme sets the top-bar mode before mapResId
        // reads it.
        setIconsNormal();
        applyIconTheme(identifier);
        int mapResId = mapResId(identifier);
        if (mapResId != 0) {
            int iconWidth = getResources().getDimensionPixelSize(R.dimen.pane_icon_size);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), mapResId);
            int width = icon.getWidth();
            int height = icon.getHeight();
            // Example with a 48 px target: a 200x100 bitmap has ratio 0.5 and is drawn at 48x24. A
            // 100x200 bitmap has ratio 2 and is drawn at 24x48.
            float ratio = ((float) height) / ((float) width);
            int iconHeight;
            // Fit the icon into a square of pane_icon_size keeping its aspect ratio
            if (width > height) {
                iconHeight = (int) (((float) iconWidth) * ratio);
            } else {
                iconHeight = iconWidth;
                iconWidth = (int) (((float) iconWidth) / ratio);
            }
            // The scaled copy is drawn into a new ARGB_8888 bitmap, and the canvas is detached
            // from it afterwards.
            Bitmap scaled = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaled);
            canvas.drawBitmap(icon, null, new Rect(0, 0, iconWidth, iconHeight), null);
            canvas.setBitmap(null);
            setPreviewDrawable(new BitmapDrawable(getResources(), scaled));
        }
    }

    /**
     * The start-up state: the light icon set, and the layout of the stored ratio.
     */
    static final int INIT_MODE = 0;

    /**
     * The icon mode is set first, so applyRatioOverlay picks the variant that matches it; the
     * icons and overlay then follow the stored previewRatio.
     */
    void preparePreviewLayout(int mode) {
        setIconsForMode(mode);
        applyRatio(previewRatio);
        applyRatioOverlay(previewRatio);
    }

    /**
     * Turns the rotating views to the orientation the device already has.
     */
    void prepareOrientationListener(int mode) {
        // The mode argument is not read.
        onOrientationChanged(RotationUtils.getOrientation());
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only the hint text and the preview layout are rotated.
        RotateAnimator.rotateView(this.hintText);
        RotateAnimator.rotateView(this.previewLayout);
    }

    /**
     * Hands the saved file back to the caller as a file Uri with RESULT_OK and closes the screen.
     */
    void returnFile(File file) {
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRenderStart(OpenGLFilter openGLFilter) {
        refreshUi();
    }

    @Override
    public void onRenderEnd(OpenGLFilter openGLFilter) {
        notifyOperationEnd();
    }

    @Override
    public void onFilterApplied(boolean setDirectly, BaseFilter baseFilter, EmptyBean extra) {
    }

    @Override
    public void onCountdownCancel() {
        notifyOperationEnd();
        this.countdownView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.permissionsGranted) {
            // Pairs with markPaused in onPause; both are skipped without permissions.
            this.cameraLayout.resumeFromPause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.permissionsGranted) {
            this.cameraLayout.markPaused();
        }
    }

    /**
     * Shows the brightness times five, so brightness 3 shows "15". Removing the pending hide first
     * means the value stays up 500 ms after the last change.
     */
    @Override
    public void onBrightnessChanged(int brightness) {
        this.hintText.setVisibility(View.GONE);
        this.handler.removeCallbacks(this.hideHintRunnable);
        this.countdownLayout.setVisibility(View.VISIBLE);
        this.countdownText.setText("" + brightness * 5);
        this.handler.postDelayed(this.hideHintRunnable, 500L);
    }

    @Override
    public void onCameraOperationFailed(int operation) {
        // Any failed camera operation closes the screen.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Dispatches every button wired in bindViews. Ids not handled here do nothing.
        switch (view.getId()) {
            case R.id.filter_button:
                showFragment(FilterPanelFragment.getInstance());
                return;
            case R.id.preview_touch_area:
                // A tap on the preview closes panels only while input is not locked.
                if (!this.inputLocked) {
                    onAction();
                }
                return;
            case R.id.back_button:
                CameraControlEvents.logBack();
                onBackPressed();
                return;
            case R.id.collage_button:
                openCollagePicker();
                return;
            case R.id.switch_button: {
                CameraControlEvents.logCameraSwitch();
                // Toggles between camera ids 0 and 1. The tap is ignored while a previous switch
                // is still in flight.
                int cameraId = ApplicationPreference.getCameraId() == 0 ? 1 : 0;
                if (this.canSwitchCamera) {
                    onCameraIdChanged(cameraId);
                }
                return;
            }
            case R.id.ratio_button: {
                CameraControlEvents.logGrid();
                // Pressing the ratio button while its own list is open just closes it; any other
                // open overlay is closed and replaced.
                if (this.overlayStack.size() > 0) {
                    Fragment top = this.overlayStack.peek();
                    popOverlay();
                    if (top instanceof RatioListFragment) {
                        return;
                    }
                }
                Fragment fragment = null;
                // Collage mode lists layouts for the current root, and single mode lists ratios.
                // With previewRatio 0 and no renderer nothing is pushed, but the arrow is still
                // positioned and shown.
                if (this.paneManager != null) {
                    fragment = RatioListFragment.newInstanceForPaneRoot(this.paneManager.getRoot());
                } else if (previewRatio != 0.0f) {
                    fragment = RatioListFragment.newInstanceForRatio(previewRatio);
                }
                if (fragment != null) {
                    pushOverlay(fragment);
                }
                positionOverlayArrow(findViewById(R.id.overlay_arrow_holder), view);
                findViewById(R.id.overlay_arrow).setVisibility(View.VISIBLE);
                return;
            }
            case R.id.options_button: {
                CameraControlEvents.logMore();
                // Same toggle as the ratio button: a second press closes the options overlay.
                if (this.overlayStack.size() > 0) {
                    Fragment instance = this.overlayStack.peek();
                    popOverlay();
                    if (instance instanceof CameraOptionsFragment) {
                        return;
                    }
                }
                pushOverlay(CameraOptionsFragment.newInstance());
                positionOverlayArrow(findViewById(R.id.overlay_arrow_holder), view);
                findViewById(R.id.overlay_arrow).setVisibility(View.VISIBLE);
                return;
            }
            case R.id.shutter_button:
                if (com.faceunity.a.a().f()) {
                    DynamicCameraEvents.logPhotoDynamic();
                }
                // Open panels and overlays are closed before the shot starts.
                popFragment();
                popOverlay();
                onTakePhotoRequested();
                Log.e("dev", "enter ib_take_photo");
                return;
            case R.id.sticker_panel_button:
                DynamicCameraEvents.logDynamic();
                showFragment(StickerFragment.getInstance());
                // Once the sticker panel has been opened, the hint is hidden.
                findViewById(R.id.sticker_hint).setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * The camera is fully paused, switched and resumed in this order. The sticker panel then
     * refreshes the sticker in use for the new camera.
     */
    private void refreshCamera() {
        this.cameraLayout.markPaused();
        this.cameraLayout.pauseCamera();
        this.cameraLayout.switchCameraId();
        this.cameraLayout.resumeCamera();
        this.cameraLayout.resumeFromPause();
        StickerFragment.getInstance().refreshUsingSticker();
    }

    /**
     * Resets the filter, sticker and shutter buttons to their normal images; applyRatio and
     * applyPaneDrawable use it outside full-screen mode.
     */
    public void setIconsNormal() {
        ((ImageButton) findViewById(R.id.filter_button)).setImageResource(R.drawable.ic_filter_normal);
        ((ImageButton) findViewById(R.id.sticker_button)).setImageResource(R.drawable.ic_sticker_normal);
        ((ImageButton) findViewById(R.id.shutter_button)).setImageResource(R.drawable.ic_shutter_normal);
    }

    /**
     * Full screen uses these active images for the filter, sticker and shutter buttons.
     */
    public void setIconsActive() {
        ((ImageButton) findViewById(R.id.filter_button)).setImageResource(R.drawable.ic_filter_active);
        ((ImageButton) findViewById(R.id.sticker_button)).setImageResource(R.drawable.ic_sticker_active);
        ((ImageButton) findViewById(R.id.shutter_button)).setImageResource(R.drawable.ic_shutter_active);
    }

    public void openCollagePicker() {
        // Both managers must have finished initialising, or a toast is shown instead.
        if (TemplateDataManager.getInstance().isInit && LocalPhotoManager.getInstance(this).isInit) {
            Intent intent = new Intent(this, NewCollagePhotoSelectActivity.class);
            intent.putExtra("open_from_gallery", true);
            startActivity(intent);
            return;
        }
        Toast.makeText(this, R.string.collage_not_ready, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDelayChanged(int delaySeconds) {
        // A delay of 0 means the timer is off, so no hint is shown.
        if (delaySeconds != 0) {
            showHint("" + delaySeconds, getResources().getDimensionPixelSize(R.dimen.hint_text_size));
        }
    }

    /**
     * Centres the arrow under the anchor, relative to the container. Example: container at x = 20,
     * anchor at x = 300 with width 100, arrow width 40 gives 280 + 50 − 20 = 310 px.
     */
    private static void positionOverlayArrow(View container, View anchor) {
        View arrow = container.findViewById(R.id.overlay_arrow);
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        int containerX = location[0];
        anchor.getLocationOnScreen(location);
        ((RelativeLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = (location[0] - containerX) + (anchor.getWidth() / 2) - (arrow.getWidth() / 2);
    }

    private void setMenuVisibility(int visibility) {
        findViewById(R.id.menu_bar).setVisibility(visibility);
    }

    /**
     * Index 0 of requiredPermissions is storage and index 1 is the camera, in the order onCreate
     * checks them. permissionsGranted starts true, and only onCreate clears it.
     */
    public MainActivity() {
        this.requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        this.pendingOperations = 0;
        this.containerId = R.id.fragment_container;
        this.fragmentList = new ArrayList<>();
        this.backStack = new Stack<>();
        this.overlayStack = new Stack<>();
        this.inputLocked = false;
        this.shotCounter = 0;
        this.fromImageCaptureIntent = false;
        this.permissionsGranted = true;
        this.cameraReady = false;
        this.photographMode = PhotographMode.SINGLE;
        this.pickedPhoto = false;
        this.canSwitchCamera = true;
        this.MODE_SINGLE = 0;
        this.MODE_MULTI = 1;
        this.countdownTimer = new CountdownTimer();
        this.handler = new MainHandler(this);
        this.hideHintRunnable = new HideViewRunnable(this);
        this.minSwitchInterval = 1500L;
    }

    static {
        // Runs once when the class loads, so the first instance starts at 4:3.
        previewRatio = 1.3333f;
    }
}
