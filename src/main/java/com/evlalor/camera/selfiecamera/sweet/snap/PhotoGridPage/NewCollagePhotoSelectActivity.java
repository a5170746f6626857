/*
 * Lets the user pick photos, previews them in a horizontal strip of collage templates, and on Next
 * renders the chosen template into one bitmap for the post-production screen. Each pick arrives
 * through onPhotoSelected, which keeps a path-to-bitmap map, rebuilds the collage image list from
 * it, passes the photo count to the template manager and refreshes the strip. An album panel,
 * toggled by the album button, sits over the photo grid. Messages from MessageDeliverHelper switch
 * the album name or refresh both fragments. Back first closes the album panel, then clears the
 * selection, and leaves the activity only when nothing is selected.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.adlibrary.AdManager;
import com.nordetix.adlibrary.NotRegistedException;
import com.evlalor.camera.selfiecamera.sweet.snap.GalleryFirstClickPrefs;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.Listeners.PhotoSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.Album;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.Photo;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView.CollageCombineView;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct.CollageImage;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct.CollageViewDataSet;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.RCImageUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.StoreFirstOpenPrefs;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.BaseActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.ImagePostProductionActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.TransferHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.ad.AdDialog;
import com.evlalor.camera.selfiecamera.sweet.snap.ad.CloseListener;
import com.evlalor.camera.selfiecamera.sweet.snap.events.GalleryEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NewCollagePhotoSelectActivity extends BaseActivity implements View.OnClickListener, PhotoSelectListener {

    /**
     * Rebuilt from photoBMPMap on every selection change and handed to each template preview and
     * to the full-size view in genCollageImage.
     */
    List<CollageImage> collageImageList = new ArrayList<>();//拿去拼圖的List
    /**
     * Keyed by file path, so picking the same path again replaces its bitmap. HashMap iteration
     * order is not insertion order, so the collage list need not follow the order of selection.
     */
    HashMap<String, Bitmap> photoBMPMap = new HashMap<>();  //紀錄使用者選擇過的圖片
    PhotoSelectFragment photoSelectFragment = new PhotoSelectFragment();
    GallerySelectFragment gallerySelectFragment = new GallerySelectFragment();
    TextView buttonGallerySelet;
    TemplateAdapter templateAdapter;
    TemplateDataManager templateDataManager;
    /**
     * Pixel size read from a dimension resource and applied to every preview and to the saved
     * collage.
     */
    int defaultFrameBorderWidth;
    public static final String OPEN_FROM_GALLERY = "open_from_gallery";
    /**
     * Overwritten in onCreate, where a missing extra gives false. When true, the header area
     * starts hidden and a single picked photo is exported from its file instead of from a rendered
     * layout.
     */
    boolean isComeFromGallery = true;
    /**
     * Keeps onStart from opening a second AdDialog; the dialog's close listener resets it.
     */
    boolean isShowingAD = false;

    private Dialog mWaitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_photo_select);

        isComeFromGallery = getIntent().getBooleanExtra(OPEN_FROM_GALLERY, false);
        initView();
        templateDataManager = TemplateDataManager.getInstance();
        // Called before any photo is picked, with -1 as the count; onPhotoSelected later passes
        // the real count.
        templateDataManager.setSpecifiedTemplatesReference(-1);
        defaultFrameBorderWidth = getResources().getDimensionPixelSize(R.dimen.default_frame_border_width);
        MessageDeliverHelper.getInstance().addListener(onMessageListener);
        // Next stays disabled until at least one photo is selected.
        setNextButtonEnable(false);
        AdManager.getInstance().loadAds(new int[]{8});
    }


    /**
     * Every pick or unpick rebuilds the whole image list from the map, so the adapter and
     * genCollageImage always see the current set. Example from the gallery: picking A then B gives
     * size 2, which shows the header and logs collage use. Unpicking B gives size 1, which hides
     * the header and shows the tip only on the first such click.
     */
    @Override
    public void onPhotoSelected(Photo photo, boolean select) {
        String path = photo.getPath();
        // Any pick first closes an open album panel.
        hideGallerySeletionIfShow();
        if (select) { //選取照片
            // Decodes on the UI thread, bounded by screen width through loadBitmap.
            photoBMPMap.put(path, loadBitmap(photo));
        } else {
            photoBMPMap.remove(path);
        }
        collageImageList = createCollageImageList(photoBMPMap);

        templateDataManager.setSpecifiedTemplatesReference(collageImageList.size());
        if (isComeFromGallery) {
            // Only an exact count of 2 triggers this, so a third photo neither logs again nor
            // changes the header.
            if (collageImageList.size() == 2) {
                //紀錄使用了拼貼功能
                GalleryEvents.logCollageFunction();
                setHeaderAreaVisibel(true);
            }
            if (collageImageList.size() == 1) {
                setHeaderAreaVisibel(false);
                if (GalleryFirstClickPrefs.isGalleryFirstClick()) {
                    Toast.makeText(this, R.string.gallery_first_click_tip, Toast.LENGTH_SHORT).show(); //show出拼貼的tip
                    GalleryFirstClickPrefs.setGalleryFirstClick(false);
                }
            }
        }
        setTemplateAreaVisibel(!collageImageList.isEmpty());
        setNextButtonEnable(!collageImageList.isEmpty());
        // Resets the choice to the first template, since the template list was just re-specified
        // for a new photo count and the old index might not fit it.
        templateAdapter.setCurrSelectedIndex(0);
        templateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_photo_select) {

            GalleryEvents.logAllPhotos();

            // The button's selected state records whether the album panel is shown, so selected
            // means slide it out and unselected means slide it in.
            if (v.isSelected()) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.top_bottom)
                        .hide(gallerySelectFragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_top, 0)
                        .show(gallerySelectFragment)
                        .commit();
            }
            // hideGallerySeletionIfShow reads the same flag, so it must flip with every show or
            // hide.
            v.setSelected(!v.isSelected());
        } else if (viewId == R.id.btn_back) {
            onBackPressed();
        } else if (viewId == R.id.btn_next) {
            if (isComeFromGallery) {
                GalleryEvents.logGalleryNext();
            } else {
                GalleryEvents.logCollageNext();
            }

            templateAdapter.borrowViewBody();
            // The render starts before the dialog is shown. All of its dismiss and finish paths
            // reach the UI thread through view.post or runOnUiThread, so they run after this
            // handler has returned and shown the dialog.
            genCollageImage(new Runnable() {
                @Override
                public void run() {
                    dismissWaitingDialog();
                    // By now the bitmap is in TransferHolder; the request code is 0.
                    ImagePostProductionActivity.startForResult(NewCollagePhotoSelectActivity.this, 0);
                }
            });
            showWaitingDialog();
        }
    }

    /**
     * Loads the current images and template into the full-size view. It waits one post so the view
     * takes the new data, then builds the bitmap off the UI thread. afterDone runs on the UI
     * thread, and only for a non-null bitmap; an out-of-range template index or a null bitmap only
     * closes the waiting dialog.
     */
    private void genCollageImage(final Runnable afterDone) {
        final CollageCombineView view = (CollageCombineView) findViewById(R.id.view_collageBody);
        int currSelectedIndex = templateAdapter.getCurrSelectedIndex();
        List<CollageViewDataSet> templates = templateDataManager.getSpecifiedTemplatesReference();
        // An index past the end of the template list skips rendering entirely.
        if (templates.size() > currSelectedIndex) {
            CollageViewDataSet dataSet = templates.get(currSelectedIndex);
            view.getCollageLayout().setCollageImageList(collageImageList);
            view.getCollageLayout().setCollageViewDataSet(dataSet);
            view.getCollageLayout().setBorderWidth(defaultFrameBorderWidth);
            view.post(new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap;
                            // A single photo from the gallery is decoded from its original file,
                            // sampled against 1080 by 1080, so no template frame or border is
                            // drawn around it.
                            if (isComeFromGallery && collageImageList.size() == 1) {
                                bitmap = RCImageUtils.decodeSampledBitmapFromFile(collageImageList.get(0).getImagePath()//原圖
                                        , 1080, 1080);
                            } else {
                                bitmap = view.getCollageLayout().getSavePhoto();
                            }
                            if (null != bitmap) {
                                // Published through static TransferHolder before switching to the
                                // UI thread, so it is in place when afterDone opens the next
                                // activity; the same bitmap fills both slots.
                                TransferHolder.setExtra(null, 2);
                                TransferHolder.setFirstBitmap(bitmap);
                                TransferHolder.setSecondBitmap(bitmap);
                                runOnUiThread(afterDone);
                            } else {
                                runOnUiThread(new DismissWaitingDialogRunnable(NewCollagePhotoSelectActivity.this));
                            }
                        }
                    }).start();


                }
            });
        } else {
            // Posted, so it runs after the caller shows the dialog.
            view.post(new DismissWaitingDialogRunnable(this));
        }
    }

    /**
     * Opens the ad dialog when location 3 has loaded and no dialog is already open. It also puts
     * the location 8 banner into lay_adbanner on each start; onStop removes it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!isShowingAD && isLoadedAD(3)) {
            isShowingAD = true;
            new AdDialog(this).setLocation(3).setCloseListener(onCloseListener).show();
            StoreFirstOpenPrefs.setStoreFirstOpen(false);
        }

        try {
            AdManager.getInstance().showAd(8, (ViewGroup) findViewById(R.id.lay_adbanner));
        } catch (NotRegistedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.getInstance().removeAd(8);

    }

    /**
     * Returns false when the ad manager throws NotRegistedException.
     */
    public boolean isLoadedAD(int location) {
        boolean isLoaded = false;
        try {
            isLoaded = AdManager.getInstance().isAdLoaded(location);
        } catch (NotRegistedException e) {
        }
        return isLoaded;

    }

    /**
     * Clears the guard and requests a fresh location 3 ad, so a later onStart can show one again
     * once it has loaded.
     */
    private CloseListener onCloseListener = new CloseListener() {

        @Override
        public void onClose() {
            isShowingAD = false;
            AdManager.getInstance().loadAds(new int[]{3});
        }

    };

    /**
     * One CollageImage per map entry, in HashMap iteration order; an empty map gives an empty
     * list.
     */
    private List<CollageImage> createCollageImageList(HashMap<String, Bitmap> photoBMPMap) {
        List<CollageImage> list = new ArrayList<>();
        Set<String> keys = photoBMPMap.keySet();
        for (String key : keys) {
            list.add(new CollageImage(key, photoBMPMap.get(key)));
        }
        return list;
    }

    /**
     * Bounds the decode by a square of screen width on both sides.
     */
    private Bitmap loadBitmap(Photo photo) {
        int widthPixels = FileUtil.getDisplayMatrics(this).widthPixels;
        return RCImageUtils.decodeSampledBitmapFromFile(photo, widthPixels, widthPixels);
    }


    /**
     * Returns false for every message. Photo-set refreshes go through runOnUiThread, so they run
     * on the UI thread whichever thread delivers the message.
     */
    MessageListener onMessageListener = new MessageListener() {
        @Override
        public boolean onMessage(TaggedMessage message) {
            if (message.tag == MessageDeliverHelper.MessageTag.GALLERY_SELECTED) {
                hideGallerySeletionIfShow();
                // The payload is cast to Album without a check, and its name becomes the button
                // label.
                Album album = (Album) message.payload;
                buttonGallerySelet.setText(album.getName());
            } else if (message.tag == MessageDeliverHelper.MessageTag.UPDATE_PHOTO_SET) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoSelectFragment.updateData();
                        gallerySelectFragment.updateData();
                    }
                });
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // A back press that closes the album panel is consumed. Otherwise a non-empty selection is
        // cleared, and the activity finishes only when nothing is selected.
        if (!hideGallerySeletionIfShow()) {
            if (collageImageList.size() > 0) {
                clearSelectionInfo();
                setTemplateAreaVisibel(false);
                setNextButtonEnable(false);
                if (isComeFromGallery) {
                    setHeaderAreaVisibel(false);
                }
                // Lets other listeners drop their own selection state to match the cleared lists.
                MessageDeliverHelper.getInstance().deliver(new TaggedMessage(MessageDeliverHelper.MessageTag.SELECTED_PIC_CLEAR, null));
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        MessageDeliverHelper.getInstance().removeListener(onMessageListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void startPostProductionActivity(Uri outputImage) {
        final Intent intent = new Intent(this, ImagePostProductionActivity.class);
        intent.putExtra(Intent.EXTRA_STREAM, outputImage);
        startActivity(intent);
    }

    /**
     * Returns true only when it closed the panel, so callers can treat that as handled. Unlike
     * onClick, it hides the panel without an animation.
     */
    final boolean hideGallerySeletionIfShow() {
        if (buttonGallerySelet.isSelected()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(gallerySelectFragment)
                    .commit();
            buttonGallerySelet.setSelected(false);
            return true;
        }
        return false;
    }

    private void initView() {
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        // Posted so the strip has been laid out, because each item's side equals the
        // RecyclerView's height, which makes items square.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                templateAdapter = new TemplateAdapter(recyclerView.getHeight());
                recyclerView.setAdapter(templateAdapter);
            }
        });

        buttonGallerySelet = (TextView) findViewById(R.id.btn_photo_select);
        buttonGallerySelet.setText(R.string.gallery);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_photo_select).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_photoSelect, photoSelectFragment);
        transaction.add(R.id.vg_album_info_bar, gallerySelectFragment);
        // The album panel is added hidden, and onClick and hideGallerySeletionIfShow toggle it
        // from then on.
        transaction.hide(gallerySelectFragment);
        transaction.commit();

        // When opened from the gallery, the header stays hidden until two photos are picked.
        if (isComeFromGallery) {
            findViewById(R.id.vg_header_area).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each item draws a full collage preview of the current images in one template.
     * currSelectedIndex is also read by genCollageImage to choose which template to render.
     */
    class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateHolder> {
        int currSelectedIndex = 0;
        private RelativeLayout.LayoutParams layoutParams;
        private CollageCombineView visibleView;
        public TemplateAdapter(int itemSize) {
            this.layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        }

        public int getCurrSelectedIndex() {
            return currSelectedIndex;
        }

        public void setCurrSelectedIndex(int currSelectedIndex) {
            this.currSelectedIndex = currSelectedIndex;
        }

        /**
         * Returns the holder view bound most recently, not necessarily the one selected.
         */
        public CollageCombineView borrowViewBody() {
            return visibleView;
        }

        @Override
        public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage, parent, false);
            return new TemplateHolder(view);
        }

        @Override
        public void onBindViewHolder(final TemplateHolder holder, final int position) {
            // Position indexes the same template list that getItemCount counts.
            CollageViewDataSet dataSet = templateDataManager.getSpecifiedTemplatesReference().get(position);
            holder.collageCombineView.getCollageLayout().setCollageImageList(collageImageList);
            holder.collageCombineView.getCollageLayout().setCollageViewDataSet(dataSet);
            holder.collageCombineView.getCollageLayout().setBorderWidth(defaultFrameBorderWidth);
            // Only the selected position gets the frame background; the others are cleared because
            // holders are reused.
            if (position == currSelectedIndex) {
                holder.collageCombineView.setBackgroundResource(R.drawable.bg_college_frame);
            } else {
                holder.collageCombineView.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.rootView.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the old and the new item so that only one keeps the frame. It uses
                    // the position captured at bind time.
                    notifyItemChanged(currSelectedIndex);
                    currSelectedIndex = position;
                    notifyItemChanged(position);
                    GalleryEvents.logCollage(collageImageList.size(), position + 1);
                }
            });
            // Overwritten on every bind, so it holds whichever item was bound last.
            visibleView = holder.collageCombineView;
        }

        @Override
        public int getItemCount() {
            return templateDataManager.getSpecifiedTemplatesReference().size();
        }

        class TemplateHolder extends RecyclerView.ViewHolder {
            /**
             * This root intercepts all touches, so the collage inside gets none and taps reach the
             * root's click listener.
             */
            NoClickView rootView;
            CollageCombineView collageCombineView;

            public TemplateHolder(View itemView) {
                super(itemView);
                this.rootView = (NoClickView) itemView.findViewById(R.id.item_root);
                this.collageCombineView = (CollageCombineView) itemView.findViewById(R.id.collageView);

            }
        }
    }

    /**
     * Clears both lists in place, so the same list objects stay in use.
     */
    private void clearSelectionInfo() {
        collageImageList.clear();
        photoBMPMap.clear();
    }

    private void setHeaderAreaVisibel(boolean visibel) {
        findViewById(R.id.vg_header_area).setVisibility(visibel ? View.VISIBLE : View.INVISIBLE);
        // The photo grid recalculates its padding after the header visibility changes.
        photoSelectFragment.setRecyclerViewPadding();
    }

    /**
     * The template strip and the swipe hint are never visible together.
     */
    private void setTemplateAreaVisibel(boolean visibel) {
        findViewById(R.id.recycler_view).setVisibility(visibel ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.textview_swipeUpDown).setVisibility(visibel ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Disabling uses setClickable plus a grey background.
     */
    private void setNextButtonEnable(boolean enable) {
        ImageButton btn = (ImageButton) findViewById(R.id.btn_next);
        if (enable) {
            btn.setBackgroundResource(R.drawable.btn_next_selector);
            btn.setClickable(true);
        } else {
            btn.setBackgroundResource(R.drawable.btn_arrow_next_gray);
            btn.setClickable(false);
        }
    }

    /**
     * Built once and reused. Not cancelable, so the user cannot dismiss it during a render. The
     * custom layout is set after the first show because the dialog builds its own content when
     * first shown, which would replace a layout set earlier.
     */
    @Override
    public void showWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(this, R.style.MyProgressDialogStyle);
            mWaitingDialog.setCancelable(false);
            mWaitingDialog.show();
            mWaitingDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_layout, null));
        }
        mWaitingDialog.show();
    }

    @Override
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing())
            mWaitingDialog.dismiss();
    }
}
