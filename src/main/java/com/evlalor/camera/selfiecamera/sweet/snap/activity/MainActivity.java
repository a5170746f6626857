package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.evlalor.camera.selfiecamera.sweet.snap.utils.PaneSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotateAnimator;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotationUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TickListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraController;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CameraLayout;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CountdownListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.CountdownView;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnActionListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnCaptureStateListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnFilterSelectedListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnIndexChangedListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotoPanesPhotographPreviewView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * Camera screen with single-shot and collage modes. paneManager is null in single mode and set in
 * collage mode. previewRatio is static, so the chosen ratio carries over to the next instance in
 * the same process.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, OpenGLFilterRender.OnRenderResultListener, FilterChangeListener, OnCameraOperationFailedListener, CameraOptionListener, PhotoEditListener, TickListener, PaneSelectListener, OnIndexChangedListener, OnCaptureStateListener, OnFilterSelectedListener, OnActionListener, CountdownListener {
    static float previewRatio;
    CameraLayout cameraLayout;
    long lastCountdownTime;
    CollageRenderer paneManager;
    PhotoPane currentPane;
    PhotoPanesPhotographPreviewView panePreviewView;
    private HashMap<String, Integer> resIdMap;
    private int resMapMode;
    private long lastShotTime;
    private CountdownView countdownView;
    private TextView hintText;
    private RelativeLayout previewLayout;
    View toolbarView;
    RelativeLayout countdownLayout;
    private TextView countdownText;
    private ViewGroup contentContainer;
    private FrameLayout fragmentContainer;
    private File outputFile;
    private final int containerId;
    private List<Fragment> fragmentList;
    private Stack<Fragment> backStack;
    private Stack<Fragment> overlayStack;
    boolean inputLocked;
    private int shotCounter;
    boolean fromImageCaptureIntent;
    int pendingState;
    private boolean cameraReady;
    private boolean pickedPhoto;
    private boolean permissionsGranted;
    private String[] requiredPermissions;
    boolean canShoot;
    private final int MODE_SINGLE;
    private final int MODE_MULTI;
    private PhotographMode photographMode;
    private Handler handler;
    private Runnable hideHintRunnable;
    private CountdownTimer soundPlayer;
    private long minShotInterval;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP (67108864) closes any activities above an existing instance of this
     * screen instead of stacking a second copy.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(67108864);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, because the cast below throws ClassCastException for any
     * other Context.
     */
    public static void launchForResult(Context context, int i) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(67108864);
        ((Activity) context).startActivityForResult(intent, i);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_KEEP_SCREEN_ON (128) keeps the display on while the camera preview runs.
        getWindow().setFlags(128, 128);
        // From API 23 both permissions must already be held. If either is missing, the permission
        // screen opens and this one finishes without binding views. permissionsGranted then stays
        // false, and every lifecycle method checks it before touching cameraLayout, which would be
        // null.
        if (Build.VERSION.SDK_INT >= 23 && (!hasPermission(this.requiredPermissions[0]) || !hasPermission(this.requiredPermissions[1]))) {
            this.permissionsGranted = false;
            startActivity(new Intent(this, PermissionRequestActivity.class));
            finish();
        } else {
            // onPaneRootSelected sets this to 0 in collage mode, so a new instance falls back to
            // 4:3.
            if (previewRatio == 0.0f) {
                previewRatio = 1.3333f;
            }
            // The layout must be set before setupCamera, which looks up views by id.
            setContentView(2130968614);
            this.resIdMap = buildResMap();
            setupCamera();
            PageEvents.logCameraPage();
            RatingUsController.getInstance().recordAppStart(this);
            if (RatingUsController.getInstance().shouldShowPopup()) {
                RatingUsController.getInstance().getPopupControlStruct().popupTime++;
                new RatingDialog(this).show();
            }
            // Both fragments are singletons. They are added hidden in one transaction, so
            // showFragment later only has to show them.
            this.fragmentList.add(FilterPanelFragment.getInstance());
            this.fragmentList.add(StickerFragment.getInstance());
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            // containerId is the same view that setupCamera cleared. The fragments are added only
            // after that clear, so their views are not removed.
            for (Fragment fragment : this.fragmentList) {
                beginTransaction.add(this.containerId, fragment);
                beginTransaction.hide(fragment);
            }
            beginTransaction.commit();
        }
    }

    /**
     * Any exception during setup shows an error toast and closes the screen, so the camera is
     * never left half-initialised.
     */
    private void setupCamera() {
        MoreAppsHelper.getInstance().attach(this, 2131230776, 2130837831, false, true, getClass().getName());
        readImageCaptureIntent();
        try {
            this.soundPlayer.setListener(this);
            RotationUtils.init(getApplication());
            bindViews();
            this.contentContainer.removeAllViews();
            // Posting defers the rest of the setup until the cleared container has been laid out.
            this.contentContainer.post(new MainInitRunnable(this));
            RotationUtils.addListener((PaneSelectListener) this);
            FilterManager.addListener((FilterChangeListener) this);
            LowLightDetector.getInstance().startListening(this);
            initEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), 2131230782, 0);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Dropping the support library's saved fragment state stops the FragmentManager from
        // restoring its own copies. onCreate always adds the singleton fragments itself, and
        // restored copies would sit next to them.
        if (bundle.containsKey("android:support:fragments")) {
            bundle.remove("android:support:fragments");
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (iArr[0] == 0 && iArr[1] == 0) {
            launch(this);
        }
        onStart();
        onResume();
    }

    private void initEmptyState() {
    }

    private void clearPreviewViews() {
        if (this.fragmentContainer.getChildCount() > 0) {
            this.fragmentContainer.removeAllViews();
        }
    }

    /**
     * Only the standard IMAGE_CAPTURE action with an "output" extra gives a caller-chosen target.
     * outputFile becomes null when that target is inside this app's data directory or cannot be
     * created. openPostProduction then falls back to a fresh save file.
     */
    private void readImageCaptureIntent() {
        this.fromImageCaptureIntent = "android.media.action.IMAGE_CAPTURE".equals(getIntent().getAction());
        if (this.fromImageCaptureIntent && getIntent().hasExtra("output")) {
            Uri uri = (Uri) getIntent().getParcelableExtra("output");
            this.outputFile = new File(uri.getPath());
            if (isInAppDataDir(this.outputFile)) {
                this.outputFile = null;
                return;
            }
            try {
                // An IOException from the create call leaves outputFile pointing at the requested
                // path.
                if (!FileUtils.createFileIfNeeded(this.outputFile) && !this.outputFile.exists()) {
                    this.outputFile = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve "..", so the check cannot be bypassed with relative segments.
     * Comparing against base plus the separator stops "/data/x2" from matching base "/data/x". If
     * a path cannot be resolved, the file is treated as inside, so it is rejected.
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
     * Returns false when no panel is open, so callers can fall through to the overlay stack or to
     * leaving the screen.
     */
    private boolean popFragment() {
        if (this.backStack.size() == 0) {
            return false;
        }
        // With the flag set to true, the hide plays the panel's exit animation.
        setFragmentVisible(this.backStack.pop(), true);
        setMenuVisibility(0);
        return true;
    }

    /**
     * The menu bar stays hidden while a panel is on the back stack. popFragment restores it.
     */
    private void showFragment(Fragment fragment) {
        setMenuVisibility(4);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(2131034123, 0);
        beginTransaction.show(fragment);
        beginTransaction.commit();
        this.backStack.push(fragment);
    }

    private boolean popOverlay() {
        if (this.overlayStack.size() == 0) {
            return false;
        }
        setFragmentVisible(this.overlayStack.pop(), false);
        findViewById(2131689702).setVisibility(4);
        return true;
    }

    private void setFragmentVisible(Fragment fragment, boolean z) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (z) {
            beginTransaction.setCustomAnimations(0, 2131034122);
        }
        beginTransaction.hide(fragment);
        beginTransaction.commit();
    }

    /**
     * Overlays go into a separate container and stack from the full-screen panels, so each can be
     * closed on its own.
     */
    public void pushOverlay(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(2131689701, fragment).commit();
        this.overlayStack.push(fragment);
    }

    private void bindViews() {
        this.contentContainer = (ViewGroup) findViewById(2131689705);
        this.toolbarView = findViewById(2131689693);
        this.hintText = (TextView) findViewById(2131689691);
        this.countdownView = (CountdownView) findViewById(2131689690);
        this.countdownView.setOnCountdownFinishedListener(this);
        this.previewLayout = (RelativeLayout) findViewById(2131689685);
        this.previewLayout.getLayoutParams().height = (int) (AppConfig.screenWidth * 1.3333f);
        this.cameraLayout = (CameraLayout) findViewById(2131689684);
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
        this.fragmentContainer = (FrameLayout) findViewById(2131689692);
        this.panePreviewView = (PhotoPanesPhotographPreviewView) findViewById(2131689687);
        this.countdownText = (TextView) findViewById(2131689689);
        this.countdownText.setTypeface(SelfieApplication.getTypeface());
        this.countdownLayout = (RelativeLayout) findViewById(2131689686);
        findViewById(2131689683).setOnClickListener(this);
        findViewById(2131689695).setOnClickListener(this);
        findViewById(2131689697).setOnClickListener(this);
        findViewById(2131689698).setOnClickListener(this);
        findViewById(2131689699).setOnClickListener(this);
        findViewById(2131689694).setOnClickListener(this);
        findViewById(2131689696).setOnClickListener(this);
        findViewById(2131689882).setOnClickListener(this);
        findViewById(2131689662).setOnClickListener(this);
        findViewById(2131689940).setOnClickListener(this);
        setupLayoutListener();
        if (DynStickerEnterHintPreference.isEnterHintEnabled()) {
            findViewById(2131689895).setVisibility(0);
            DynStickerEnterHintPreference.setEnterHintEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.permissionsGranted) {
            this.cameraLayout.releaseController();
            RotationUtils.release();
            FilterManager.clearListeners();
            TransferHolder.clearAll();
            LowLightDetector.getInstance().stopListening();
            RatingUsController.getInstance().save();
        }
    }

    @Override
    public void onBackPressed() {
        // The || short-circuits, so one back press closes at most one panel or overlay. Only when
        // both stacks are empty are temp files deleted and RESULT_CANCELED returned.
        if (popFragment() || popOverlay()) {
            setMenuVisibility(0);
            return;
        }
        clearTempFiles();
        setResult(0);
        super.onBackPressed();
    }

    /**
     * Deletes only the top-level entries of the temp directory. File.delete fails on non-empty
     * subdirectories, so those remain. listFiles returns null on an I/O error, which is why it is
     * checked.
     */
    private void clearTempFiles() {
        File file = AppConfig.tempDir;
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File delete : listFiles) {
                    delete.delete();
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

    private void onTakePhotoRequested() {
        ApplicationPreference.setGuide1Completed();
        clearPreviewViews();
        refreshUi();
        startShotOrCountdown(true, ApplicationPreference.getPhotographDelayTime());
    }

    /**
     * While inputLocked is set, every touch is consumed before any view sees it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.inputLocked) {
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    private void setupLayoutListener() {
        this.cameraLayout.setOnCameraViewLayoutChangedListener(new LayoutMarginListener(this));
    }

    /**
     * i is the delay in seconds, and 0 or less shoots at once. z true uses the timer, which ticks
     * into onTick. z false uses the on-screen CountdownView, which ends in onCountdownEnd.
     */
    private void startShotOrCountdown(boolean z, int i) {
        if (i > 0) {
            startCountdown(i, z);
        } else {
            prepareShot();
        }
    }

    private void startCountdown(int i, boolean z) {
        if (z) {
            startCountdownSound(i);
        } else {
            showCountdown(i);
        }
    }

    private void showCountdown(int i) {
        this.countdownView.setVisibility(0);
        this.countdownView.startCountdown(i);
    }

    private void startCountdownSound(int i) {
        this.soundPlayer.setDurationSeconds(i);
        this.soundPlayer.start();
    }

    /**
     * Flash mode 1 in low light, or mode 3, on a camera with a torch, lights the torch and focuses
     * first. AutoFocusListener shoots from there, and every other case shoots directly.
     */
    private void prepareShot() {
        boolean z;
        int flashLightMode = ApplicationPreference.getFlashLightMode();
        if (flashLightMode == 1 && LowLightDetector.getInstance().isLowLight()) {
            z = true;
        } else {
            z = false;
        }
        if (this.cameraLayout.isFocusing() && (z || flashLightMode == 3)) {
            this.cameraLayout.autoFocus(new AutoFocusListener(this));
        } else {
            doShot();
        }
    }

    /**
     * Requests are dropped while cameraReady is false, which is between onStop and the next
     * onStart.
     */
    final void doShot() {
        if (this.cameraReady) {
            CameraController takePhotoCallback;
            switch (this.photographMode) {
                case MULTI_PANES:
                    takePhotoCallback = new PhotoPaneCallback(this, this.currentPane);
                    break;
                default:
                    takePhotoCallback = new TakePhotoCallback(this);
                    break;
            }
            if (ApplicationPreference.isSilent()) {
                shootAfterCheck(takePhotoCallback);
            } else {
                shootWithCallback(takePhotoCallback);
            }
        }
    }

    /**
     * Single shots also keep the preview as a bitmap. Every mode takes the picture, whose JPEG goes
     * to the controller.
     */
    private void shootWithCallback(CameraController cameraController) {
        if (isSinglePane()) {
            this.cameraLayout.capturePreview(new SaveCaptureListener(this));
        }
        this.cameraLayout.takePicture(cameraController);
        this.cameraLayout.switchCameraController(cameraController);
    }

    /**
     * Collage panes take a frame from the preview. Single shots lock the preview first, so it
     * stays frozen until the picture arrives.
     */
    private void shootAfterCheck(CameraController cameraController) {
        if (!isSinglePane()) {
            shootBitmap();
        } else {
            this.cameraLayout.releaseController();
            this.cameraLayout.capturePreview(new ShootCaptureListener(this, cameraController));
        }
    }

    private void shootBitmap() {
        this.cameraLayout.capturePreview(new ProcessCaptureListener(this), Bitmap.Config.ARGB_8888, 0.5f);
    }

    /**
     * Exact float comparison works only because ratios are always assigned from these same
     * constants. Any other value is logged as "unknow".
     */
    final void reportRatio() {
        float cameraRatio = this.cameraLayout.getCameraRatio();
        String str = "unknow";
        if (cameraRatio == 1.0f) {
            str = "1:1";
        } else if (cameraRatio == 1.3333f) {
            str = "4:3";
        } else if (cameraRatio == AppConfig.screenRatio) {
            str = "full";
        }
        SilentEvents.logEvent(str);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.permissionsGranted) {
            this.cameraReady = false;
            this.cameraLayout.pauseCamera();
            this.soundPlayer.cancel();
            this.countdownView.cancelCountdown();
            notifyOperationEnd();
            this.pickedPhoto = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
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
                    ImagePostProductionActivity.start2(this, 1000);
                    notifyOperationEnd();
                    this.shotCounter = 0;
                }
            } else {
                ImagePostProductionActivity.start2(this, 1000);
                notifyOperationEnd();
            }
        } else if (!isSinglePane() || ++this.shotCounter == 2) {
            this.shotCounter = 0;
            if (this.outputFile == null) {
                Log.e("devxx", "MainActivty FileUtils.getPhotoSaveTargetFile");
                this.outputFile = FileUtils2.createSaveFile();
            }
            TaskExecutor.getInstance().execute(new ImageSaveTask(this.handler, TransferHolder.getIndex(), this.outputFile, null, false));
        }
    }

    /**
     * paneManager is null exactly in single mode. createPane sets it and switchToSingle clears it.
     */
    final boolean isSinglePane() {
        return this.paneManager == null;
    }

    /**
     * Emojis must be assigned before createPane, because bindPane reads each pane's emoji id to
     * set the preview overlay. previewRatio 0 makes the grid button offer the pane root instead of
     * a plain ratio.
     */
    @Override
    public void onPaneRootSelected(PhotoPaneRoot photoPaneRoot) {
        applyEmojis(photoPaneRoot);
        createPane(photoPaneRoot);
        previewRatio = 0.0f;
        applyPaneDrawable(photoPaneRoot);
        popOverlay();
    }

    /**
     * Returns false, changing nothing, when the renderer has no current pane. z true only binds
     * the pane. z false also schedules the next shot after the configured pane interval, or ends
     * the operation when that interval is 0.
     */
    boolean bindPane(boolean z) {
        boolean z2 = true;
        if (this.paneManager.getCurrentPane() == null) {
            z2 = false;
        }
        if (z2) {
            this.currentPane = this.paneManager.getCurrentPane();
            this.cameraLayout.setCameraRatio(this.currentPane.getRatio());
            int emojiResId = this.currentPane.getEmojiResId();
            // getIdentifier yields 0 for a missing drawable, and 0 means no overlay.
            if (emojiResId != 0) {
                this.cameraLayout.setPreviewOverlay(BitmapFactory.decodeResource(getResources(), emojiResId));
            } else {
                this.cameraLayout.setPreviewOverlay(null);
            }
            this.panePreviewView.selectPane(this.currentPane);
            if (!z) {
                int photoPanesSpaceTime = ApplicationPreference.getPhotoPanesSpaceTime();
                if (photoPanesSpaceTime > 0) {
                    startShotOrCountdown(false, photoPanesSpaceTime);
                } else {
                    notifyOperationEnd();
                }
            }
        }
        return z2;
    }

    private void showPaneGrid(PhotoPaneRoot photoPaneRoot) {
        // The pane grid is shown only when there is more than one pane. 0 is VISIBLE and 4 is
        // INVISIBLE.
        this.panePreviewView.setVisibility(photoPaneRoot.getPanes().length > 1 ? 0 : 4);
        this.panePreviewView.setPhotoPaneRoot(photoPaneRoot);
    }

    private void hidePaneGrid() {
        this.panePreviewView.setVisibility(4);
    }

    /**
     * Picking a ratio while in collage mode leaves collage mode first. The ratio is stored
     * statically so the next instance starts with it.
     */
    @Override
    public void onRatioChanged(float f) {
        if (this.photographMode != PhotographMode.SINGLE) {
            switchToSingle(f);
        } else {
            setCameraRatio(f);
        }
        previewRatio = f;
        applyRatio(previewRatio);
        applyRatioOverlay(previewRatio);
        popOverlay();
    }

    @Override
    public void onSettingsClicked() {
        popOverlay();
    }

    /**
     * Ratios other than the three known ones map to 0, and then the current icon is kept.
     */
    private void applyRatioOverlay(float f) {
        int mapResId = mapResId(ratioToOverlayRes(f));
        if (mapResId != 0) {
            setOverlayDrawable(mapResId);
        }
    }

    private int ratioToOverlayRes(float f) {
        if (f == 1.0f) {
            return 2130837846;
        }
        if (f == 1.3333f) {
            return 2130837847;
        }
        if (f == AppConfig.screenRatio) {
            return 2130837848;
        }
        return 0;
    }

    /**
     * 1:1 uses icon set 1 and the other two ratios use set 0. Only the full-screen ratio switches
     * the panels to full-screen layout and the active button icons. The return value is always 0.
     */
    private int applyRatio(float f) {
        if (f == 1.0f) {
            setIconsForMode(1);
            setIconsNormal();
            StickerFragment.getInstance().setShapeSelected(false);
            FilterPanelFragment.getInstance().setSelectedFlag(false);
        } else if (f == 1.3333f) {
            setIconsForMode(0);
            setIconsNormal();
            StickerFragment.getInstance().setShapeSelected(false);
            FilterPanelFragment.getInstance().setSelectedFlag(false);
        } else if (f == AppConfig.screenRatio) {
            setIconsForMode(0);
            setIconsActive();
            StickerFragment.getInstance().setShapeSelected(true);
            FilterPanelFragment.getInstance().setSelectedFlag(true);
        }
        return 0;
    }

    private void applyIconTheme(int i) {
        if (i == 2130838020 || i == 2130838023) {
            setIconsForMode(0);
        } else {
            setIconsForMode(1);
        }
    }

    /**
     * When resMapMode is non-zero, the id is replaced by its entry in resIdMap. Keys are the
     * decimal string of the id, and ids without an entry pass through unchanged, 0 included.
     */
    private int mapResId(int i) {
        if (this.resMapMode != 0) {
            String valueOf = String.valueOf(i);
            if (this.resIdMap.get(valueOf) != null) {
                i = this.resIdMap.get(valueOf).intValue();
            }
        }
        return i;
    }

    // Maps an icon drawable id to its variant for the dark icon set
    private HashMap<String, Integer> buildResMap() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put(String.valueOf(2130837846), 2130837938);
        hashMap.put(String.valueOf(2130837847), 2130837940);
        hashMap.put(String.valueOf(2130837848), 2130837903);
        hashMap.put(String.valueOf(2130838020), 2130837603);
        hashMap.put(String.valueOf(2130838023), 2130837604);
        hashMap.put(String.valueOf(2130838026), 2130837602);
        hashMap.put(String.valueOf(2130838029), 2130837605);
        hashMap.put(String.valueOf(2130838032), 2130837606);
        hashMap.put(String.valueOf(2130838035), 2130837601);
        hashMap.put(String.valueOf(2130838038), 2130837607);
        hashMap.put(String.valueOf(2130838041), 2130837608);
        hashMap.put(String.valueOf(2130838044), 2130837609);
        hashMap.put(String.valueOf(2130838015), 2130837610);
        return hashMap;
    }

    /**
     * Also records the mode that mapResId uses, so this must run before mapResId for the matching
     * variant to be picked.
     */
    private void setIconsForMode(int i) {
        ImageView imageView = (ImageView) findViewById(2131689695);
        ImageView imageView2 = (ImageView) findViewById(2131689699);
        ImageView imageView3 = (ImageView) findViewById(2131689697);
        ImageView imageView4 = (ImageView) findViewById(2131689696);
        if (i == 0) {
            imageView.setImageResource(2130837972);
            imageView2.setImageResource(2130837974);
            imageView3.setImageResource(2130837976);
            imageView4.setImageResource(2130837624);
        } else {
            imageView.setImageResource(2130837971);
            imageView2.setImageResource(2130837973);
            imageView3.setImageResource(2130837975);
            imageView4.setImageResource(2130837623);
        }
        this.resMapMode = i;
    }

    /**
     * Pane states are cleared before the renderer is dropped. The pane overlay is removed so it
     * does not stay on the single-shot preview.
     */
    private void switchToSingle(float f) {
        this.paneManager.clearPaneStates();
        this.paneManager = null;
        this.currentPane = null;
        hidePaneGrid();
        this.photographMode = PhotographMode.SINGLE;
        setCameraRatio(f);
        this.cameraLayout.setPreviewOverlay(null);
    }

    private void setCameraRatio(float f) {
        this.cameraLayout.setCameraRatio(f);
    }

    /**
     * Any previous renderer's pane states are cleared before it is replaced. The first pane is
     * bound with z true, so no shot is scheduled. The mode is switched last, and doShot reads it.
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
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request 1000 is the editor (or the preview it opens, which forwards its result), and its
        // result matters only in collage mode. RESULT_CANCELED (0) with a "canceled_pane" extra
        // drops just that pane's state. RESULT_CANCELED without data, or RESULT_OK (-1), rebuilds
        // the whole collage from the same root, which clears all pane states.
        if (i == 1000 && this.paneManager != null) {
            if (i2 == 0) {
                if (intent != null) {
                    removePane((PhotoPane) intent.getSerializableExtra("canceled_pane"));
                } else {
                    showPaneRootResult();
                }
            } else if (i2 == -1) {
                showPaneRootResult();
            }
        } else if (i == 1001 && intent != null) {
            handlePickedIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PageEvents.logCameraPage();
        BaseFilter current = FilterManager.getCurrent();
        this.cameraLayout.setCurrentFilter(current);
        TaggedMessage message = new TaggedMessage(MessageTag.USE_FILTER, current.getSourceDir());
        MessageDeliverHelper.getInstance().deliver(message);
    }

    /**
     * pickedPhoto makes the next onStart skip reopening the camera while the editor launches.
     * onStop resets the flag.
     */
    private void handlePickedIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            openEditor(data);
            this.pickedPhoto = true;
        }
    }

    private void openEditor(Uri uri) {
        Intent intent = new Intent(this, ImagePostProductionActivity.class);
        intent.putExtra("android.intent.extra.STREAM", uri);
        startActivity(intent);
    }

    private void showPaneRootResult() {
        createPane(this.paneManager.getRoot());
    }

    private void removePane(PhotoPane photoPane) {
        this.paneManager.removePaneState(photoPane);
        this.panePreviewView.deselectPane(photoPane);
        bindPane(true);
    }

    /**
     * The root's emoji names a string-array resource. One random entry is taken per pane, and a
     * name with no drawable gives id 0, which bindPane treats as no overlay.
     */
    private void applyEmojis(PhotoPaneRoot photoPaneRoot) {
        String emoji = photoPaneRoot.getEmoji();
        String packageName = getPackageName();
        if (!TextUtils.isEmpty(emoji)) {
            String[] emojiNames = getResources().getStringArray(getResources().getIdentifier(emoji, "array", packageName));
            int[] indices = FileUtils.randomIndices(0, emojiNames.length - 1, photoPaneRoot.getPanes().length);
            PhotoPane[] panes = photoPaneRoot.getPanes();
            for (int i = 0; i < indices.length; i++) {
                String str = emojiNames[indices[i]];
                Log.e("emoji", str);
                int identifier = getResources().getIdentifier(str, "drawable", packageName);
                panes[i].setEmojiResId(identifier);
            }
        }
    }

    /**
     * Volume keys are consumed on key down, so the system volume does not change. The action runs
     * on key up.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (isVolumeKey(i, keyEvent)) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (!isVolumeKey(i, keyEvent)) {
            return super.onKeyUp(i, keyEvent);
        }
        Log.e("Tag_Main", "volume");
        onAction();
        return true;
    }

    private boolean isVolumeKey(int i, KeyEvent keyEvent) {
        // 24 and 25 are KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN. While input is locked, they
        // behave as normal volume keys.
        if (this.inputLocked || !(i == 24 || i == 25)) {
            return false;
        }
        return true;
    }

    private void showHint(String str, int i) {
        this.countdownLayout.setVisibility(4);
        this.hintText.setVisibility(0);
        // Unit 0 is COMPLEX_UNIT_PX, which matches the pixel sizes from getDimensionPixelSize
        // passed in.
        this.hintText.setTextSize(0, (float) i);
        this.hintText.setText(str);
        Animator loadAnimator = AnimatorInflater.loadAnimator(this, 2131099653);
        loadAnimator.setTarget(this.hintText);
        loadAnimator.start();
    }

    @Override
    public void onTick(int i) {
        // Positive ticks show the remaining seconds, and the zero tick takes the shot.
        if (i > 0) {
            showHint("" + i, getResources().getDimensionPixelSize(2131296509));
        } else {
            prepareShot();
        }
    }

    @Override
    public void onCountdownEnd() {
        this.lastCountdownTime = System.currentTimeMillis();
        prepareShot();
        this.countdownView.setVisibility(4);
    }

    /**
     * Both methods go through runOnUiThread, so camera and render callbacks may call them from
     * other threads.
     */
    public void refreshUi() {
        if (this.permissionsGranted) {
            runOnUiThread(new ShowProgressTask(this));
        }
    }

    public void notifyOperationEnd() {
        Log.e("Tag_Main", "operation end");
        runOnUiThread(new HideProgressTask(this));
    }

    @Override
    public void onPageSelected(int i) {
        popFragment();
    }

    @Override
    public void onFlashModeChanged(int i) {
        this.cameraLayout.setFlashLightMode(i);
    }

    /**
     * Switches are ignored within minShotInterval (1500 ms) of the last accepted one. canShoot
     * stays false until onCaptureSucceeded or onCaptureFailed sets it back.
     */
    @Override
    public void onCameraIdChanged(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastShotTime >= this.minShotInterval) {
            this.lastShotTime = currentTimeMillis;
            CameraButtonEvents.logSwitchButton();
            this.canShoot = false;
            refreshCamera();
        }
    }

    @Override
    public void onLomoChanged(boolean z) {
        this.cameraLayout.setLomoEnable(z);
    }

    @Override
    public void onDoneClicked() {
        if (this.paneManager != null) {
            showPaneRootResult();
        }
    }

    /**
     * canShoot is re-enabled before the dialog, so a failure never blocks the camera switch.
     */
    @Override
    public void onCaptureFailed(int i) {
        this.canShoot = true;
        if (this != null && !isDestroyed()) {
            AlertDialog create = new AlertDialog.Builder(this).setMessage(2131230782).setPositiveButton(2131231122, null).create();
            create.setOnDismissListener(new DismissListener(this));
            create.show();
        }
    }

    @Override
    public void onFilterSelected(BaseFilter baseFilter) {
        showHint(baseFilter.getFilterName(getApplicationContext()), getResources().getDimensionPixelSize(2131296510));
    }

    private void setOverlayDrawable(int i) {
        setPreviewDrawable(getResources().getDrawable(i));
    }

    private void setPreviewDrawable(Drawable drawable) {
        ((ImageView) findViewById(2131689698)).setImageDrawable(drawable);
    }

    @Override
    public void onCaptureReset() {
        refreshUi();
    }

    /**
     * The camera id is persisted only after the switch succeeded, and the switch button reads it
     * to pick the next id.
     */
    @Override
    public void onCaptureSucceeded(int i) {
        ApplicationPreference.setCameraId(i);
        notifyOperationEnd();
        this.canShoot = true;
    }

    /**
     * The icon is looked up by name as preview plus "_checked". A missing drawable gives 0 and the
     * icon is left as is. applyIconTheme must run before mapResId so the right icon set is used.
     */
    private void applyPaneDrawable(PhotoPaneRoot photoPaneRoot) {
        String str = photoPaneRoot.getPreview() + "_checked";
        int identifier = getResources().getIdentifier(str, "drawable", getPackageName());
        setIconsNormal();
        applyIconTheme(identifier);
        int mapResId = mapResId(identifier);
        if (mapResId != 0) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(2131296447);
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), mapResId);
            int width = decodeResource.getWidth();
            int height = decodeResource.getHeight();
            // Example with a 48 px target: a 200x100 bitmap has f = 0.5 and is drawn at 48x24. A
            // 100x200 bitmap has f = 2 and is drawn at 24x48.
            float f = ((float) height) / ((float) width);
            int i;
            // Fit the icon into a square of dimensionPixelSize keeping its aspect ratio
            if (width > height) {
                i = (int) (((float) dimensionPixelSize) * f);
            } else {
                i = dimensionPixelSize;
                dimensionPixelSize = (int) (((float) dimensionPixelSize) / f);
            }
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, i, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawBitmap(decodeResource, null, new Rect(0, 0, dimensionPixelSize, i), null);
            canvas.setBitmap(null);
            setPreviewDrawable(new BitmapDrawable(getResources(), createBitmap));
        }
    }

    /**
     * The start-up state: the light icon set, and the layout of the stored ratio.
     */
    static final int INIT_MODE = 0;

    void preparePreviewLayout(int mode) {
        setIconsForMode(mode);
        applyRatio(previewRatio);
        applyRatioOverlay(previewRatio);
    }

    /**
     * Turns the rotating views to the orientation the device already has.
     */
    void prepareOrientationListener(int mode) {
        onOrientationChanged(RotationUtils.getOrientation());
    }

    @Override
    public void onOrientationChanged(int i) {
        RotateAnimator.rotateView(this.hintText);
        RotateAnimator.rotateView(this.previewLayout);
    }

    void returnFile(File file) {
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        setResult(-1, intent);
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
    public void onFilterApplied(boolean z, BaseFilter baseFilter, EmptyBean emptyBean) {
    }

    @Override
    public void onCountdownCancel() {
        notifyOperationEnd();
        this.countdownView.setVisibility(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.permissionsGranted) {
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
     * Shows the index times five, so index 3 shows "15". Removing the pending hide first means the
     * value stays up 500 ms after the last change.
     */
    @Override
    public void onIndexChanged(int i) {
        this.hintText.setVisibility(8);
        this.handler.removeCallbacks(this.hideHintRunnable);
        this.countdownLayout.setVisibility(0);
        this.countdownText.setText("" + i * 5);
        this.handler.postDelayed(this.hideHintRunnable, 500L);
    }

    @Override
    public void onCameraOperationFailed(int i) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131689662:
                showFragment(FilterPanelFragment.getInstance());
                return;
            case 2131689683:
                if (!this.inputLocked) {
                    onAction();
                }
                return;
            case 2131689695:
                CameraControlEvents.logBack();
                onBackPressed();
                return;
            case 2131689696:
                openCollagePicker();
                return;
            case 2131689697: {
                CameraControlEvents.logCameraSwitch();
                // Toggles between camera 0 and 1 based on the stored id, and only when no switch
                // is already in progress.
                int cameraId = ApplicationPreference.getCameraId() == 0 ? 1 : 0;
                if (this.canShoot) {
                    onCameraIdChanged(cameraId);
                }
                return;
            }
            case 2131689698: {
                CameraControlEvents.logGrid();
                // Tapping the same button while its own overlay is open just closes it. An overlay
                // of another type is closed and replaced.
                if (this.overlayStack.size() > 0) {
                    Fragment top = this.overlayStack.peek();
                    popOverlay();
                    if (top instanceof RatioListFragment) {
                        return;
                    }
                }
                // In collage mode the list offers the pane root, otherwise the current ratio. With
                // neither, only the arrow is shown.
                Fragment fragment = null;
                if (this.paneManager != null) {
                    fragment = RatioListFragment.newInstanceForPaneRoot(this.paneManager.getRoot());
                } else if (previewRatio != 0.0f) {
                    fragment = RatioListFragment.newInstanceForRatio(previewRatio);
                }
                if (fragment != null) {
                    pushOverlay(fragment);
                }
                positionOverlayArrow(findViewById(2131689700), view);
                findViewById(2131689702).setVisibility(0);
                return;
            }
            case 2131689699: {
                CameraControlEvents.logMore();
                if (this.overlayStack.size() > 0) {
                    Fragment instance = this.overlayStack.peek();
                    popOverlay();
                    if (instance instanceof CameraOptionsFragment) {
                        return;
                    }
                }
                pushOverlay(CameraOptionsFragment.newInstance());
                positionOverlayArrow(findViewById(2131689700), view);
                findViewById(2131689702).setVisibility(0);
                return;
            }
            case 2131689882:
                if (com.faceunity.a.a().f()) {
                    DynamicCameraEvents.logPhotoDynamic();
                }
                // Open panels and overlays are closed before the shot.
                popFragment();
                popOverlay();
                onTakePhotoRequested();
                Log.e("dev", "enter ib_take_photo");
                return;
            case 2131689940:
                DynamicCameraEvents.logDynamic();
                showFragment(StickerFragment.getInstance());
                findViewById(2131689895).setVisibility(4);
                return;
            default:
                return;
        }
    }

    /**
     * The camera is paused before the id switch and resumed after it, in mirrored order.
     */
    private void refreshCamera() {
        this.cameraLayout.markPaused();
        this.cameraLayout.pauseCamera();
        this.cameraLayout.switchCameraId();
        this.cameraLayout.resumeCamera();
        this.cameraLayout.resumeFromPause();
        StickerFragment.getInstance().refreshUsingSticker();
    }

    public void setIconsNormal() {
        ((ImageButton) findViewById(2131689662)).setImageResource(2130837620);
        ((ImageButton) findViewById(2131689663)).setImageResource(2130837958);
        ((ImageButton) findViewById(2131689882)).setImageResource(2130837626);
    }

    public void setIconsActive() {
        ((ImageButton) findViewById(2131689662)).setImageResource(2130837621);
        ((ImageButton) findViewById(2131689663)).setImageResource(2130837966);
        ((ImageButton) findViewById(2131689882)).setImageResource(2130837627);
    }

    public void openCollagePicker() {
        // Both managers must have finished loading, otherwise a toast is shown instead.
        if (TemplateDataManager.getInstance().isInit && LocalPhotoManager.getInstance(this).isInit) {
            Intent intent = new Intent(this, NewCollagePhotoSelectActivity.class);
            intent.putExtra("open_from_gallery", true);
            startActivity(intent);
            return;
        }
        Toast.makeText(this, 2131230832, 0).show();
    }

    @Override
    public void onDelayChanged(int i) {
        // A delay of 0 means no countdown, so no hint is shown.
        if (i != 0) {
            showHint("" + i, getResources().getDimensionPixelSize(2131296510));
        }
    }

    /**
     * Centres the arrow under the button. leftMargin = (button x - container x) + button width / 2
     * - arrow width / 2. For example, a container at 0 and a 100 px button at 300 with a 20 px
     * arrow gives 340. The arrow width is 0 until it has been laid out.
     */
    private static void positionOverlayArrow(View view, View view2) {
        View findViewById = view.findViewById(2131689702);
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int i = iArr[0];
        view2.getLocationOnScreen(iArr);
        ((RelativeLayout.LayoutParams) findViewById.getLayoutParams()).leftMargin = (iArr[0] - i) + (view2.getWidth() / 2) - (findViewById.getWidth() / 2);
    }

    private void setMenuVisibility(int i) {
        findViewById(2131689857).setVisibility(i);
    }

    public MainActivity() {
        this.requiredPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        this.pendingState = 0;
        this.containerId = 2131689705;
        this.fragmentList = new ArrayList<>();
        this.backStack = new Stack<>();
        this.overlayStack = new Stack<>();
        this.inputLocked = false;
        this.shotCounter = 0;
        this.fromImageCaptureIntent = false;
        // Starts true and is cleared only in onCreate when a permission is missing.
        this.permissionsGranted = true;
        this.cameraReady = false;
        this.photographMode = PhotographMode.SINGLE;
        this.pickedPhoto = false;
        this.canShoot = true;
        this.MODE_SINGLE = 0;
        this.MODE_MULTI = 1;
        this.soundPlayer = new CountdownTimer();
        this.handler = new MainHandler(this);
        this.hideHintRunnable = new HideViewRunnable(this);
        // Minimum gap in milliseconds between accepted camera switches.
        this.minShotInterval = 1500L;
    }

    static {
        // Default ratio 4:3.
        previewRatio = 1.3333f;
    }
}
