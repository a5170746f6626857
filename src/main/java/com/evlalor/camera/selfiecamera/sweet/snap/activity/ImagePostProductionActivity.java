/*
 * Lets the user edit one photo: it takes a bitmap from TransferHolder when started through
 * startForResult, or loads a shared EXTRA_STREAM Uri, shows it in an ImageLayout and applies
 * filters and image stickers chosen from two bottom panels. The panels are added hidden in
 * onCreate, shown by tab clicks and pushed onto a history stack, and back presses pop that stack
 * before leaving. Filter and sticker changes set the edited flag and clear the saved icon, so
 * leaving with edits asks first. The static BaseFilter brightness is zeroed for this screen and
 * restored in onDestroy.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.nordetix.adlibrary.AdManager;
import com.nordetix.moreapp.util.ImageLoadTask;
import com.nordetix.moreapp.util.MediaUtils;
import com.nordetix.sticker.ui.listener.StickerHost;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;
import com.evlalor.camera.selfiecamera.sweet.snap.ad.AdInitializer;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.events.EditorEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.FilterListFragment;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.FilterSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.fragment.StickerCategoryFragment;
import com.evlalor.camera.selfiecamera.sweet.snap.sticker.OnStickerClickListener;
import com.evlalor.camera.selfiecamera.sweet.snap.sticker.Sticker;
import com.evlalor.camera.selfiecamera.sweet.snap.sticker.StickerView;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ImageFileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ToastUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.ImageLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The activity listens to its own views, the filter list, sticker clicks and the sticker host, so
 * the fragments and the StickerView call straight back into it.
 */
public class ImagePostProductionActivity extends BaseActionbarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FilterSelectListener, OnStickerClickListener, StickerHost {

    public static String openByThirdApp = "open_by_third_app";
    private ActionBar actionBar;
    /**
     * Brightness BaseFilter held before onCreate zeroed it; onDestroy writes it back.
     */
    private int savedBrightness;
    /**
     * Empty timestamped file made in initImage; its path is where ImageLoadTask writes the loaded
     * image.
     */
    private File tempFile;
    private Fragment currentFragment;

    /**
     * Lomo state pushed onto lomo-capable filters when they are selected and during rendering;
     * starts off.
     */
    private boolean lomoEnabled = false;


    /**
     * The start_by_other_activity extra is what lets initImage take the image from TransferHolder
     * instead of an EXTRA_STREAM Uri.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePostProductionActivity.class);
        intent.putExtra("start_by_other_activity", true);
        activity.startActivityForResult(intent, requestCode);
    }

    private boolean pending = false;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Panels shown and not yet hidden; every showFragment pushes here and popFragment removes the
     * top one.
     */
    private Stack<Fragment> fragmentHistory = new Stack<Fragment>();
    BaseFilter filter;
    /**
     * Set by filter and sticker changes; onBackPressed uses it to choose between the save prompt
     * and finishing at once.
     */
    boolean edited = false;
    Bitmap bitmap;
    StickerView stickerView;
    /**
     * Created once per activity instance and used as the auto-save target when the bitmap comes
     * from TransferHolder index 2.
     */
    File autoSaveFile = FileUtils2.createSaveFile();
    ImageLayout imageLayout;
    private Runnable loadRunnable = new SaveBitmapTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseFilter brightness is static, so its value is kept here and restored in onDestroy.
        savedBrightness = BaseFilter.getBrightness();
        BaseFilter.setBrightness(0);
        filter = FilterManager.getInstance().getDefaultFilter();
        setContentView(R.layout.activity_image_post_production);
        actionBar = initActionbar(R.string.title_edit);
        actionBar.hide();
        // Order matters: onClick opens the filter list as index 0 and the sticker categories as
        // index 1.
        fragments.add(FilterListFragment.newInstance());
        fragments.add(new StickerCategoryFragment());
        initFragments();
        setupViews();
        initImage();
        MessageDeliverHelper.getInstance().addListener(deliverListener);
        if (!AdInitializer.getInstance().isInitialized())
            AdInitializer.getInstance().init(this);

        AdManager.getInstance().loadAds(new int[]{5});
    }

    /**
     * Adds each panel to the same container and hides it in one transaction, so later tab clicks
     * only toggle visibility and never add twice.
     */
    private void initFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fragment_container, fragment).hide(fragment);
        }
        transaction.commit();
    }

    private void setupViews() {
        imageLayout = (ImageLayout) findViewById(R.id.image_layout);
        stickerView = imageLayout.getStickerView();
        stickerView.setOnStickerClickListener(this);
        ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
        params.width = AppConfig.screenWidth;
        // A 3:4 portrait frame: on a 1080 px wide screen, 1080 × 1.3333 = 1439.96, which the cast
        // truncates to 1439.
        params.height = (int) (AppConfig.screenWidth * 1.3333f);

        imageLayout.setOnClickListener(this);
        imageLayout.setBackgroundResource(R.drawable.pic_shadow);

        findViewById(R.id.tab_filter).setOnClickListener(this);

        View emojiTab = findViewById(R.id.tab_emoji);
        emojiTab.setOnClickListener(this);

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);

        setBarsVisible(false);

        // The saved icon starts from the auto-save preference.
        setSavedState(ApplicationPreference.isAutoSave());
    }

    private void addBitmapSticker(Bitmap bitmap) {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        stickerView.addSticker(imageView, bitmap.getWidth(), bitmap.getHeight(), AppConfig.screenWidth, AppConfig.screenWidth);

    }

    private void initImage() {
        tempFile = FileUtils2.createTimestampFile();
        try {
            // A failure to create the file is only printed; loading still goes ahead with its
            // path.
            FileUtils.createNewFile(tempFile);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        android.net.Uri uri = getIntent().getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        boolean sameApp;
        // Only the presence of the key counts, not its value.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("start_by_other_activity")) {
            sameApp = true;
        } else {
            sameApp = false;
        }

        int index = TransferHolder.getIndex();

        // Index 2 with an internal start shows the held bitmap at once; index 1 runs loadRunnable
        // on a new thread behind the waiting dialog; otherwise a shared Uri is loaded, and with
        // none the activity finishes.
        if (index == 2 && sameApp) {
            bitmap = TransferHolder.getSecondBitmap();
            showDecodedBitmap();
            if (ApplicationPreference.isAutoSave()) {
                // Auto-save runs on this thread, writing the bitmap as JPEG to autoSaveFile before
                // the saved animation starts.
                saveBitmap(bitmap, autoSaveFile);
                onAutoSaved();
            }
        } else if (index == 1 && sameApp) {
            showWaitingDialog();
            new Thread(loadRunnable).start();
        } else if (uri != null) {
            // ImageLoadTask gets 2001 as its error code when read-storage permission is held and
            // 4000 when it is not; results come back through handler.
            int errorCode = 4000;
            if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
                errorCode = 2001;
            showWaitingDialog();
            // AppConfig.maxImageSize is passed as both the width and the height limit; onLoadError
            // lowers it for later loads.
            new ImageLoadTask(this, handler, 2000, errorCode).load(uri, tempFile.getPath(), AppConfig.maxImageSize, AppConfig.maxImageSize);
        } else
            finish();

    }

    Handler handler = new PostProductionHandler(this);

    final void showDecodedBitmap() {
        // View.post queues ApplyFilterTask on the UI thread, so this may be called from the loader
        // thread.
        imageLayout.post(new ApplyFilterTask(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, and clearing TransferHolder keeps its bitmaps
        // from reaching the next editor.
        MessageDeliverHelper.getInstance().removeListener(deliverListener);
        AppState.getInstance().setBean(null);
        BaseFilter.setBrightness(savedBrightness);
        TransferHolder.clearAll();
        bitmap = null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (false) {
            showFragment(null);
        }
    }

    /**
     * Shows with a slide-in and records the panel without hiding the current one, so two tab
     * clicks leave both on the stack and back hides them newest first.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, 0);
        transaction.show(fragment);
        transaction.commit();
        currentFragment = fragment;
        fragmentHistory.push(fragment);
    }

    @Override
    public void onPageSelected(int position) {
        popFragment();
    }

    @Override
    public void onFilterSelected(BaseFilter filter) {
        // A corrupted filter is ignored and leaves the edit state untouched.
        if (!filter.isCorrupted()) {
            Log.e("yangFilter", "filter.isHasLomo(): " + filter.isHasLomo() + " " + lomoEnabled);
            // Only lomo-capable filters take the activity's lomo flag.
            if (filter.isHasLomo()) {
                filter.setLomoEnable(lomoEnabled);
            }
            // this.filter changes only when setFilter succeeds, so the filter used for rendering
            // matches the preview.
            try {
                imageLayout.setFilter(filter);
                this.filter = filter;
            } catch (Exception e) {
                e.printStackTrace();
            }
            edited = true;
            setSavedState(false);
            AppState.getInstance().setBean(filter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post_production, menu);
        // The icon reflects lomoEnabled when the menu is built.
        updateLomoIcon(menu.findItem(R.id.lomo_button));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // An open panel is closed first, and only with none open does back leave the screen.
        boolean back = popFragment();
        if (!back) {
            if (edited) {
                showExitDialog();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.save_before_back).setMessage(R.string.back_without_save)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.back_save, new FinishClickListener(this)).show();
    }

    /**
     * Returns true when a panel was hidden, which tells onBackPressed the key was used up.
     */
    private boolean popFragment() {
        boolean back;
        if (fragmentHistory.size() > 0) {
            setBarsVisible(true);
            hideFragment(fragmentHistory.pop());
            back = true;
        } else
            back = false;
        return back;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void updateLomoIcon(MenuItem item) {
        item.setIcon(lomoEnabled ? R.drawable.lomo_activated : R.drawable.lomo);
    }

    /**
     * Clears sticker selection and shows the waiting dialog before ImageSaveThread runs the task
     * off the UI thread.
     */
    void runWithProgress(Runnable task) {
        stickerView.unselectAll();
        Thread thread = new ImageSaveThread(this, task);
        showWaitingDialog();
        thread.start();
    }

    View.OnClickListener toolbarClickListener = new ShareClickListener(this);
    View.OnClickListener saveClickListener = new ShareDelayClickListener(this);

    /**
     * The toast goes through the handler, and the size cap drops to the screen width for any later
     * load.
     */
    void onLoadError(String message) {
        Log.e("ImagePostProductionActi", "error");
        handler.post(new ShowToastRunnable(this));
        AppConfig.maxImageSize = AppConfig.screenWidth;
        System.gc();
    }


    /**
     * A null bitmap does nothing; an IOException is printed, and the media scan still runs on the
     * file.
     */
    void saveBitmap(Bitmap bitmap, File file) {
        if (bitmap != null) {
            try {
                ImageFileUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 70);
            } catch (IOException e) {
                e.printStackTrace();
            }
            MediaUtils.scanFile(SelfieApplication.getInstance(), file);
        }
    }


    MessageListener deliverListener = new FilterUseMessageListener(this);

    /**
     * Renders with the activity's lomo flag, then restores the filter's own flag so the shared
     * filter object keeps its state: a filter with lomo on and lomoEnabled false renders without
     * lomo, then is set back to on.
     */
    final Bitmap renderFilteredBitmap() {
        boolean hasLomo = filter.isLomoEnable();
        filter.setLomoEnable(lomoEnabled);
        Bitmap filteredBitmap = filter.getOpenGLFilter(this).filterBitmap(this, bitmap, false);
        filter.setLomoEnable(hasLomo);
        return filteredBitmap;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // restoreView pairs with releaseGLView in onStop; exceptions are printed so the activity
        // still starts.
        if (imageLayout != null) {
            try {
                imageLayout.restoreView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (imageLayout != null)
            imageLayout.releaseGLView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                EditorEvents.logBack();
                onBackPressed();
                break;
            case R.id.tab_filter:
                // Opening a panel pushes it onto fragmentHistory, so back closes it before
                // anything else.
                showFragment(fragments.get(0));
                setBarsVisible(false);
                EditorEvents.logFilterTab();
                break;
            case R.id.tab_emoji:
                showFragment(fragments.get(1));
                setBarsVisible(false);
                EditorEvents.logStickerTab();
                break;
            default:
                break;
        }

    }

    /**
     * Posted to the UI thread so worker threads can call it too.
     */
    private void setSavedState(boolean saved) {
        runOnUiThread(new UpdateButtonIconTask(this, saved));
    }

    final void onAutoSaved() {
        runOnUiThread(new ShowTextAnimationTask(this));
    }

    private void setBarsVisible(boolean visible) {
    }

    private void hideFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A slide-out exit animation matches the slide-in used by showFragment.
        transaction.setCustomAnimations(0, R.anim.slide_out_to_bottom);
        transaction.hide(fragment).commit();
    }


    @Override
    public void onImageSelected(String filePath) {
        // At 10 stickers a toast shows the limit and nothing is added; edited and the saved icon
        // are still updated below.
        if (stickerView.getStickerCount() == 10) {
            ToastUtils.show(getApplicationContext(), getString(R.string.add_sticker_top_limit, 10), Toast.LENGTH_SHORT);
        } else {
            // decodeFile returns null for an unreadable file, and then no sticker is added.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                addBitmapSticker(bitmap);
            }
        }
        edited = true;
        setSavedState(false);
    }

    @Override
    public void onStickerSelected(Sticker sticker) {

    }

    @Override
    public void onStickerChanged(Sticker sticker) {

    }

    @Override
    public void onStickerRemoved(Sticker sticker) {
        // Removal is passed back to the StickerView that owns the sticker.
        stickerView.removeSticker(sticker);
    }
}
