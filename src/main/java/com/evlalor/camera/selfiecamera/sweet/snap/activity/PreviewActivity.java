/*
 * Shows a just-taken or just-composed photo and lets the user save a copy, edit it, share it or
 * cancel a collage pane. onCreate reads the intent and TransferHolder, binds views, then starts a
 * background save of the first bitmap to a timestamped output file; handleSaveResult and
 * handleShareResult react to the messages that come back through messageHandler. The flags
 * insetAllowed, messageReceived, insetSaved and fileReady are shared between those callbacks and
 * the click handlers, so a copy to savedFile starts from whichever of the save result or the save
 * click comes second. TransferHolder holds the bitmaps shared with other screens; it is
 * snapshotted before the editor opens and cleared in onDestroy.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.adlibrary.AdManager;
import com.nordetix.moreapp.util.AppUtils;
import com.nordetix.moreapp.util.TaskExecutor;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.LocalPhotoManager;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.NewCollagePhotoSelectActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.CollageRenderer;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PromotionItem;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferSnapshot;
import com.evlalor.camera.selfiecamera.sweet.snap.ad.AdDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.events.ButtonEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.EditEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PageEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.BitmapSaveTask;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.BitmapUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileCopyTask;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ImageFitUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ImageSaveTask;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.DeviceOrientationListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotationUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ShareUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnPaneSelectedListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.PhotoPaneImageView;

import java.io.File;

public class PreviewActivity extends BaseActivity
        implements View.OnClickListener, DeviceOrientationListener, OnPaneSelectedListener {

    /**
     * Bottom share panel, looked up lazily the first time the WeChat overlay is shown; null or a
     * scale of 0 means onBackPressed treats it as hidden.
     */
    View collageOverlay;
    /**
     * Receives the save and copy task messages and hands them to this activity.
     */
    Handler messageHandler = new PreviewHandler(this);
    /**
     * Uri of the timestamped output file; handleSaveResult ignores any saved file whose path
     * differs from it.
     */
    private Uri outputUri;
    /**
     * Mode read from TransferHolder: 1 means a collage rendered by paneSet, 2 means inset mode
     * with a second bitmap in a fixed 4:3 frame.
     */
    private int sourceMode;
    /**
     * Set once in readIntentExtras from the auto-save preference and the caller.
     */
    private boolean autoSaveOn = false;
    /**
     * Set by handleSaveResult; lets onInsetClicked start the copy at once instead of waiting for
     * the save result.
     */
    private boolean messageReceived = false;
    /**
     * When true, handleSaveResult copies the saved output to savedFile; readIntentExtras sets it
     * first, loadPhoto may overwrite it, and onInsetClicked forces it true.
     */
    private boolean insetAllowed;
    /**
     * Once true, a further save click does not start another copy.
     */
    private boolean insetSaved = false;
    private ImageButton insetImageButton;
    /**
     * True only after a successful save message; editing and sharing show a "preparing" toast
     * until then.
     */
    private boolean fileReady = false;
    private boolean fromPostProduction = false;
    private boolean returnToMain = false;
    private View insetButton;
    private View nextButton;
    /**
     * True when the second bitmap matches the frame's aspect ratio; only then does the photo view
     * follow device rotation.
     */
    private boolean matrixApplied;
    private int currentRotation;
    /**
     * Height divided by width of the displayed photo; 0 if the intent carried no photo_ratio
     * extra.
     */
    private float photoRatio;
    private BroadcastReceiver screenReceiver;
    private ImageView photoView;
    private PhotoPaneImageView paneSelector;
    private View slideView;
    private ViewGroup contentContainer;
    private CollageRenderer paneSet;
    private File insetFile;
    private TextView attentionText;
    private View attentionView;
    private Animator attentionAnimator;
    /**
     * Keeps the ad dialog in onStart to one showing per activity instance, since onStart runs
     * again whenever the screen returns to the foreground.
     */
    private boolean guideShown;
    private String fromClass;
    /**
     * TransferHolder state taken before the editor opens, restored if the editor is canceled.
     */
    private TransferSnapshot sharedPane;

    /**
     * Opens the preview for a photo the caller has saved at path and put in TransferHolder. The
     * photo ratio (height / width) is read from the file's bounds.
     */
    public static void share(Activity activity, boolean openByThirdApp, String path) {
        // Decoding with inJustDecodeBounds reads only the width and height, so no pixel memory is
        // used for the full image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("from", activity.getClass().getName());
        intent.putExtra(ImagePostProductionActivity.openByThirdApp, openByThirdApp);
        // The preview's result (a canceled pane) goes to whoever started the caller for a result.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // On a failed decode outWidth is not positive; skipping the extra avoids a division by
        // zero and leaves photo_ratio to read as 0.
        if (options.outWidth > 0) {
            intent.putExtra("photo_ratio", (float) options.outHeight / options.outWidth);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance is closed at once, because onDestroy of the previous instance
        // cleared TransferHolder, which holds the bitmaps this screen needs.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        Log.e("alex", "enter previewActivity");
        setContentView(R.layout.activity_preview);
        fromPostProduction = getIntent().getBooleanExtra(ImagePostProductionActivity.openByThirdApp, false);
        // Must run before bindViews, which reads insetAllowed and sourceMode to set up the save
        // button and the inset photo view.
        readIntentExtras();
        bindViews();
        // Registered before the photo loads so orientation changes reach onOrientationChanged;
        // onDestroy removes the listener.
        RotationUtils.addListener(this);
        loadPhoto();
        PageEvents.logPreviewPage();
        loadAd();
    }

    private void loadAd() {
        AdManager.getInstance().preload(new int[]{
                5
        });
    }

    /**
     * The output file and outputUri are created here, before any task runs, so that later result
     * messages can be matched against outputUri.
     */
    private void loadPhoto() {
        File output = FileUtils2.createTimestampFile();
        outputUri = Uri.fromFile(output);
        // Inset mode skips the waiting dialog; for other modes the dialog stays up until
        // handleSaveResult dismisses it.
        if (!isInsetMode())
            showWaitingDialog();

        // A collage has no bitmap yet: the task renders it from the renderer in TransferHolder.
        if(TransferHolder.getFirstBitmap() == null && (isFromMain() || sourceMode == 1)){
            // Without auto-save, the copy to savedFile is left to the save button.
            if(!ApplicationPreference.isAutoSave()) {
                insetAllowed = false;
            }
            TaskExecutor.getInstance().execute(new ImageSaveTask(messageHandler, sourceMode, output,savedFile,autoSaveOn));
            return;
        }
        // Overwrites the value from readIntentExtras, so photos from the collage picker are never
        // copied automatically.
        insetAllowed = !isFromCollage();
        processPhoto(output, TransferHolder.getFirstBitmap());
    }

    /**
     * The bitmap is written to output by BitmapSaveTask, whose callback is FileExistsCheckTask, so
     * the check runs only after the write.
     */
    private void processPhoto(File output, Bitmap toCheck) {
        FileExistsCheckTask checkTask = new FileExistsCheckTask(this, output);
        BitmapSaveTask saveTask = new BitmapSaveTask(this, toCheck, output);
        saveTask.setCallback(checkTask);
        TaskExecutor.getInstance().execute(saveTask);
    }

    /**
     * Handles save results: 1001 for success, 1002 for failure; messageReceived is set before the
     * path check, so any save message counts as received.
     */
    void handleSaveResult(Message msg) {
        messageReceived = true;
        int tip = 0;
        File saved = (File) msg.obj;
        // Stale messages for another output file are dropped here.
        if (!saved.getPath().equals(outputUri.getPath())) {
            return;
        }
        if (msg.what == 1001) {
            // Reloads the first bitmap from the written file so the pane selector shows exactly
            // what was saved.
            TransferHolder.setFirstBitmap(BitmapFactory.decodeFile(saved.getPath()));
            if (!isInsetMode()) {
                addPaneSelector();
                dismissWaitingDialog();
            }
            fileReady = true;
            insetFile = saved;
            tip = R.string.toast_share;
        } else if (msg.what == 1002) {
            fileReady = false;
            tip = R.string.toast_prepare_fail;
            dismissWaitingDialog();
            showAttention(tip);
        }
        // Runs after both outcomes; after a failure insetFile is still unset, so saveInset only
        // shows the "preparing" toast.
        if (insetAllowed) {
            saveInset();
        }
    }

    /**
     * Handles copy results: 3000 means the copy finished, 3001 means it failed; a success for any
     * file other than savedFile changes nothing and shows no message.
     */
    void handleShareResult(Message msg) {
        int tip = 0;
        if (msg.what == 3000) {
            if (((File) msg.obj).equals(savedFile)) {
                onInsetSaved();
                tip = R.string.toast_saved;
                enableNextButton();
                // Now that a saved copy exists, the share button switches to its collage listener
                // and the delete button appears.
                setCollageMode(true);
            }
        } else if (msg.what == 3001) {
            tip = R.string.fail_save;
        }
        if (tip != 0) {
            showAttention(tip);
        }
    }

    private void showAttention(int messageId) {
        Log.e("preview","show attention");
        attentionText.setText(messageId);
        // A running message animation is canceled first so two quick messages do not animate the
        // same view at once.
        if (attentionAnimator != null) {
            attentionAnimator.cancel();
        }
        attentionAnimator = AnimatorInflater.loadAnimator(this, R.animator.message_scale);
        attentionAnimator.setTarget(attentionView);
        attentionAnimator.start();
    }

    private void bindViews() {
        attentionView = findViewById(R.id.v_anim);
        attentionText = (TextView) findViewById(R.id.tv_anim);
        slideView = findViewById(R.id.ll_transfer);
        contentContainer = (ViewGroup) findViewById(R.id.rl_main_container);
        nextButton = findViewById(R.id.tv_next);
        nextButton.setEnabled(false);
        findViewById(R.id.ib_facebook).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        findViewById(R.id.ib_instagram).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        insetButton = findViewById(R.id.btn_save);
        insetButton.setOnClickListener(this);
        // Uses insetAllowed as set by readIntentExtras; loadPhoto runs later and does not update
        // the button.
        insetButton.setEnabled(insetAllowed);
        insetImageButton = (ImageButton) findViewById(R.id.ib_save_icon);
        insetImageButton.setImageResource(insetAllowed ? R.drawable.icon_finish_save_01 : R.drawable.icon_finish_save_04);
        setupPublishButton();
        if (isInsetMode()) {
            addPhotoView();
        }
        findViewById(R.id.ib_back1).setOnClickListener(this);
        findViewById(R.id.iv_delete_temp_file).setOnClickListener(this);
        findViewById(R.id.ib_share).setOnClickListener(this);
        // With auto-save on, insetAllowed is false here, so the delete button is visible from the
        // start.
        setCollageMode(!insetAllowed);
    }

    /**
     * Swaps the share button's background and click listener between the two states; the delete
     * button is visible only in the open state.
     */
    private void setCollageMode(boolean open) {
        if (open) {
            findViewById(R.id.ib_share).setBackgroundResource(R.drawable.btn_edit_pusharrows_selector);
            findViewById(R.id.ib_share).setOnClickListener(showCollageListener);
            findViewById(R.id.iv_delete_temp_file).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ib_share).setBackgroundResource(R.drawable.btn_edit_pusharrows_selector_up);
            findViewById(R.id.ib_share).setOnClickListener(hideCollageListener);
            findViewById(R.id.iv_delete_temp_file).setVisibility(View.INVISIBLE);
        }
    }

    private void onInsetSaved() {
        insetSaved = true;
        // Disabling the button and swapping the icon happen as soon as a copy is requested, before
        // it finishes, so it cannot be pressed twice.
        insetButton.setEnabled(false);
        insetImageButton.setImageResource(R.drawable.icon_finish_save_04);
    }

    @SuppressLint("NewApi")
    private void setupPublishButton() {
        ImageButton pub = (ImageButton) findViewById(R.id.ibtn_publish);
        // The button's id is changed at runtime, so onClick dispatches on the new id: the album
        // button only when the caller was the editor and the openByThirdApp extra was true.
        if (isFromPostProduction() && fromPostProduction) {
            pub.setId(R.id.ibtn_open_album);
            pub.setImageResource(R.drawable.btn_edit_album_selector);
        } else {
            pub.setId(R.id.ibtn_open_post_production);
        }
        pub.setOnClickListener(this);
    }

    private boolean isFromPostProduction() {
        // A missing "from" extra yields false, since equals is called on the class name.
        String from = getIntent().getStringExtra("from");
        return ImagePostProductionActivity.class.getName().equals(from);
    }

    private boolean isFromCollage() {
        String from = getIntent().getStringExtra("from");
        return NewCollagePhotoSelectActivity.class.getName().equals(from);
    }

    private boolean isFromMain() {
        String from = getIntent().getStringExtra("from");
        return MainActivity.class.getName().equals(from);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isFromPostProduction() && !guideShown) {
            new AdDialog(this).setLocation(5).show();
            guideShown = true;
        }
    }

    /**
     * Slides the content left by one screen width over 200 ms; every back and cancel path ends
     * here after any result has been set.
     */
    private void animateSlideOut() {
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(slideView, "translationX", new float[]{0, -AppConfig.screenWidth});
        slideOut.addListener(new SlideOutListener(this));
        slideOut.setDuration(200);
        slideOut.start();
    }

    /**
     * Only inset mode uses this. The view is fixed at a 4:3 frame, and it rotates with the device
     * only when the second bitmap matches the photo ratio.
     */
    private void addPhotoView() {
        Bitmap secondBitmap = TransferHolder.getSecondBitmap();
        if (secondBitmap == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = buildLayoutParams(1.3333f);
        matrixApplied = BitmapUtils.matchesAspectRatio(secondBitmap, layoutParams.width, (int) (layoutParams.width * photoRatio));
        photoView = new ImageView(this);
        photoView.setScaleType(ImageView.ScaleType.MATRIX);
        if (matrixApplied) {
            // Starting from the current device orientation lets the first matrix already be
            // rotated.
            currentRotation = RotationUtils.getOrientation();
        }
        photoView.setImageBitmap(TransferHolder.getSecondBitmap());
        photoView.setImageMatrix(buildRotationMatrix(currentRotation));
        photoView.setLayoutParams(layoutParams);
        photoView.setId(R.id.iv_photo_two);
        photoView.setBackgroundColor(getResources().getColor(R.color.black));
        // Index 1 places the photo above the container's first child and below the rest.
        contentContainer.addView(photoView, 1);
    }

    /**
     * Builds the tappable collage view from paneSet's root; a tap on a pane reaches
     * onPaneSelected.
     */
    private void addPaneSelector() {
        RelativeLayout.LayoutParams layoutParams = buildLayoutParams(photoRatio);
        paneSelector = new PhotoPaneImageView(this);
        paneSelector.setOnPaneSelectedListener(this);
        paneSelector.setPhotoPaneRoot(paneSet.getRoot());
        paneSelector.setImageBitmap(TransferHolder.getFirstBitmap());
        paneSelector.setLayoutParams(layoutParams);
        paneSelector.setBackgroundColor(getResources().getColor(R.color.black));
        paneSelector.setId(R.id.iv_photo_one);
        contentContainer.addView(paneSelector, 1);
    }

    /**
     * Fits a height-to-width ratio into a screen-wide 4:3 frame and centers it. For example, with
     * screenWidth 1080 the frame is 1080x1439; ratio 1.0 gives 1080x1080 with top margin 179;
     * ratio 1.7778 gives 809x1439 with left margin 135.
     */
    private RelativeLayout.LayoutParams buildLayoutParams(float ratio) {
        int topMargin;
        int width;
        int height;
        int leftMargin;
        // This is an exact float comparison: only a ratio equal to the screen's own ratio fills
        // the whole screen with no margins.
        if (ratio == AppConfig.screenRatio) {
            width = AppConfig.screenWidth;
            height = AppConfig.screenHeight;
            topMargin = 0;
            leftMargin = 0;
        } else {
            int unitWidth = AppConfig.screenWidth;
            int unitHeight = (int) (unitWidth * 1.3333f);
            if (ratio > 1.3333f) {
                height = unitHeight;
                width = (int) (height / ratio);
            } else {
                width = unitWidth;
                height = (int) (width * ratio);
            }
            topMargin = (unitHeight - height) / 2;
            leftMargin = (unitWidth - width) / 2;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        return layoutParams;
    }

    private void unregisterScreenReceiver() {
        // The null guard and the reset below make a second call a no-op; the catch covers a
        // receiver that is no longer registered.
        if (screenReceiver == null) {
            return;
        }
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenReceiver = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterScreenReceiver();
        RotationUtils.removeListener(this);
        // Frees the shared bitmaps and the collage state once this screen goes away.
        TransferHolder.clearAll();
    }


    private void readIntentExtras() {
        // For example, with auto-save off and the editor as caller (and not the collage picker),
        // autoSaveOn is true and insetAllowed starts false.
        autoSaveOn = (ApplicationPreference.isAutoSave() || isFromPostProduction()) && !isFromCollage();
        insetAllowed = !autoSaveOn;
        Bundle bundle = getIntent().getExtras();

        fromClass = bundle.getString("from");
        returnToMain = (MainActivity.class.getName().equals(fromClass) || !fromPostProduction);
        // The mode comes from TransferHolder, not the intent, so the caller must fill
        // TransferHolder before starting this activity.
        sourceMode = TransferHolder.getIndex();
        if (sourceMode == 1) {
            paneSet = (CollageRenderer) TransferHolder.getExtra();
            // A collage takes its ratio from the renderer; the other modes use the photo_ratio
            // extra, which is 0 if absent.
            photoRatio = paneSet.getRatio();
        } else {
            photoRatio = bundle.getFloat("photo_ratio");
        }

    }

    private boolean isInsetMode() {
        return sourceMode == 2;
    }

    private void enableNextButton() {
        if (nextButton != null) {
            nextButton.setEnabled(true);
        }
    }

    /**
     * A tap on a pane marks that guide as completed and asks for confirmation;
     * DeleteConfirmListener receives the pane for the OK button.
     */
    @Override
    public void onPaneSelected(final PhotoPane pane) {
        ApplicationPreference.setGuide4Completed();
        final DialogInterface.OnClickListener onOK = new DeleteConfirmListener(this, pane);
        new AlertDialog.Builder(this).setMessage(R.string.cancel_pane_dialog_message)
                .setPositiveButton(R.string.ok, onOK).setNegativeButton(R.string.cancel, null).create()
                .show();
    }

    /**
     * Returns the pane as the canceled_pane extra with RESULT_CANCELED, then slides out.
     */
    void returnCanceledPane(PhotoPane pane) {
        Intent data = new Intent();
        data.putExtra("canceled_pane", pane);
        setResult(RESULT_CANCELED, data);
        animateSlideOut();

    }

    @Override
    public void onBackPressed() {
        // While the share overlay is open, back only closes it; otherwise a collage returns
        // RESULT_OK and other modes slide out without setting a result.
        if ((collageOverlay == null || collageOverlay.getScaleX() == 0f)) {
            if (sourceMode == 1) {
                finishWithOk();
            } else {
                animateSlideOut();
            }
        } else {
            playOverlayOut();
        }
    }

    private void finishWithOk() {
        setResult(RESULT_OK);
        animateSlideOut();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_open_post_production:
                openPostProduction();
                ButtonEvents.logEditPictureButton();
                EditEvents.logEdit();
                break;
            case R.id.ibtn_open_album:
                openAlbumSend();
                ButtonEvents.logCameraButton();
                break;
            case R.id.btn_save:
                onInsetClicked();
                ButtonEvents.logSave();
                break;
            case R.id.ib_back1:
            case R.id.iv_back:
                EditEvents.logBack();
                onBackPressed();
                break;
            case R.id.ib_facebook:
                shareToApp(getString(R.string.package_facebook));
                break;
            case R.id.ib_instagram:
                shareToApp(getString(R.string.package_instagram));
                break;

            case R.id.tv_more:
                ButtonEvents.logMore();
                shareToAll();
                break;

            case R.id.iv_promotion:
                openPromotion((PromotionItem) v.getTag());
                break;
            case R.id.iv_delete_temp_file:
                // Deletes the saved copy only if it exists and refreshes the local photo list
                // before leaving; the delete event is logged either way.
                if (savedFile != null && savedFile.exists()) {
                    FileUtils.deleteFile(this, savedFile.getAbsolutePath());
                    LocalPhotoManager.getInstance(this).notifyPhotoChange();
                    onBackPressed();
                }
                EditEvents.logDelete();
                break;

            // These two ids get this listener only once showWeChatOverlay has run.
            case R.id.iv_wechat:
                shareImage(false);
                break;
            case R.id.iv_moment:
                shareImage(true);
                break;
        }
    }

    private void openPromotion(PromotionItem item) {
        item.openOrInstall(this);
    }

    private void openAlbumSend() {
        Intent albumSend = new Intent(this, AlbumSendIntentActivity.class);
        // CLEAR_TOP brings back an album screen that is already in the back stack and closes the
        // screens above it, instead of stacking a new album screen.
        albumSend.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        albumSend.putExtra("from_page", this.getClass().getName());
        startActivity(albumSend);
    }

    /**
     * If the save result has already arrived, the copy starts now; otherwise insetAllowed makes
     * handleSaveResult start it when the result arrives.
     */
    private void onInsetClicked() {
        insetAllowed = true;
        if (!insetSaved) {
            showWaitingDialog();
            if (messageReceived) {
                saveInset();
            }
        }
        onInsetSaved();
    }

    /**
     * Copies the saved output to savedFile in the background; handleShareResult receives the 3000
     * or 3001 outcome.
     */
    final void saveInset() {
        Log.e("alexxx", "doInset");
        if (insetFile != null && insetFile.exists()) {
            TaskExecutor.getInstance().execute(new FileCopyTask(messageHandler, insetFile, savedFile));
        } else {
            Toast.makeText(this, getString(R.string.toast_prepare), Toast.LENGTH_SHORT).show();
        }
    }

    private void openPostProduction() {
        if (fileReady) {
            // Snapshotting before the editor opens lets onActivityResult put TransferHolder back
            // if the edit is canceled.
            sharedPane = TransferHolder.snapshot();
            Intent intent = new Intent(this, ImagePostProductionActivity.class);
            intent.putExtra("from", getClass().getName());
            intent.putExtra(Intent.EXTRA_STREAM, outputUri);
            startActivityForResult(intent, 1000);
        } else ToastUtils.show(getApplicationContext(), R.string.toast_prepare, Toast.LENGTH_SHORT);
    }

    /**
     * Shares the second bitmap rather than the file; onlyMoments picks the moments target over a
     * chat share, and any failure is only logged.
     */
    private void shareImage(boolean onlyMoments) {
        try {
            ShareUtils.shareBitmapImage(PreviewActivity.this, TransferHolder.getSecondBitmap(), outputUri, "", onlyMoments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void shareToAll() {
        if (fileReady) {
            try {
                ShareUtils.shareImage(this, outputUri, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(getApplicationContext(), R.string.toast_prepare, Toast.LENGTH_SHORT);
        }

    }

    private void shareToApp(String packageName) {
        if (fileReady) {
            ButtonEvents.logEvent(packageName);

            // Instagram goes through its own send screen and WeChat through the overlay; other
            // packages get the output file directly, and a failure there shows the install toast.
            if ("com.instagram.android".equals(packageName)) {
                startActivity(new Intent(this, InstagramSendActivity.class));
            } else if ("com.tencent.mm".equals(packageName)) {
                shareWeChat();
            } else {
                try {
                    ShareUtils.shareImageToPackage(this, packageName, outputUri, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplicationContext(), R.string.toast_install, Toast.LENGTH_SHORT);
                }
            }
        } else {
            ToastUtils.show(getApplicationContext(), R.string.toast_prepare, Toast.LENGTH_SHORT);
        }
    }

    private void shareWeChat() {
        if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
            showWeChatOverlay();
        } else {
            ToastUtils.show(getApplicationContext(), R.string.toast_install, Toast.LENGTH_SHORT);
        }

    }

    /**
     * The first call records the overlay's pivot at the share row's center, converted from window
     * to overlay coordinates. For example, a 200x100 share row at (100,1500) has its center at
     * (200,1550); with ll_bottom at (0,1400) the pivot is (200,150). Later calls only replay the
     * animation.
     */
    private void showWeChatOverlay() {
        if (collageOverlay == null) {
            int[] shareButtonLocation = new int[2];
            int[] bottomLocation = new int[2];
            View shareButton = findViewById(R.id.ll_share);
            shareButton.getLocationInWindow(shareButtonLocation);
            int shareButtonWidth = shareButton.getMeasuredWidth();
            int shareButtonHeight = shareButton.getMeasuredHeight();
            int centerX = shareButtonLocation[0] + shareButtonWidth / 2;
            int centerY = shareButtonLocation[1] + shareButtonHeight / 2;
            collageOverlay = findViewById(R.id.ll_bottom);
            collageOverlay.getLocationInWindow(bottomLocation);
            collageOverlay.setPivotX(centerX - bottomLocation[0]);
            collageOverlay.setPivotY(centerY - bottomLocation[1]);
            findViewById(R.id.iv_wechat).setOnClickListener(this);
            findViewById(R.id.iv_moment).setOnClickListener(this);
        }
        playOverlayIn();
    }

    private void playOverlayIn() {
        collageOverlay.setVisibility(View.VISIBLE);
        // The animator is inflated fresh each time, so repeated openings do not share one
        // animator's state.
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.collage_pop_in);
        animator.setTarget(collageOverlay);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void playOverlayOut() {
        Animator attention = AnimatorInflater.loadAnimator(this, R.animator.collage_pop_out);
        attention.setInterpolator(new DecelerateInterpolator());
        attention.setTarget(collageOverlay);
        attention.start();
        // The listener is attached after start; it still receives the end callback, since the
        // animation has not finished yet.
        attention.addListener(hideAnimatorListener);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // canRotate also guards against a missing photo view, which is the case outside inset
        // mode.
        if (!canRotate(orientation)) {
            return;
        }
        photoView.setImageMatrix(buildRotationMatrix(orientation));
        currentRotation = orientation;
    }

    private boolean canRotate(int currentOrientation) {
        return currentRotation != currentOrientation && matrixApplied
                && photoView != null && TransferHolder.getSecondBitmap() != null;
    }

    /**
     * Fits the second bitmap into a screen-wide 4:3 rectangle for the given orientation; with
     * width 1080 the bottom is about 1439.96, kept as a float.
     */
    private Matrix buildRotationMatrix(int currentOrientation) {
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = AppConfig.screenWidth;

        rect.bottom = rect.right * 1.3333f;
        return ImageFitUtils.getFitMatrix(TransferHolder.getSecondBitmap(), rect,
                currentOrientation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume presses are consumed so they do not change the volume; the release in onKeyUp
        // acts as back.
        return isVolumeKey(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    private boolean isVolumeKey(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (isVolumeKey(keyCode, event)) {
            onBackPressed();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    private View.OnClickListener showCollageListener = new PreviewShareClickListener(PreviewActivity.this);

    private View.OnClickListener hideCollageListener = new PreviewEditClickListener(PreviewActivity.this);

    /**
     * Created when the instance is constructed, before onCreate, so every path that copies or
     * deletes sees the same target file.
     */
    File savedFile = FileUtils2.createSaveFile();
    private Animator.AnimatorListener hideAnimatorListener = new CollageHideAnimatorListener(PreviewActivity.this);


    private long lastClickTime = 0L;
    private boolean busy = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a canceled edit from openPostProduction restores the snapshot; a successful edit
        // leaves TransferHolder as the editor left it.
        if (requestCode == 1000 && resultCode == RESULT_CANCELED && sharedPane != null) {
            TransferHolder.restore(sharedPane);
        }
    }
}
