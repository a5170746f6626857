/*
 * Screen of downloadable dynamic stickers shown as a six-column grid, with a slider for the shape
 * level. The fragment, its adapter and three helper listeners share package-visible state:
 * selectedIndex marks the applied row, displayOptions styles previews, and adapter is rebound by
 * the listeners. Setup runs initData before initViews because the adapter reads displayOptions and
 * stickerList, which initData sets. Applying a sticker passes its material path and a shape level
 * on, then records the path in DynamicStickerModel as the sticker in use.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evlalor.camera.selfiecamera.sweet.snap.DynStickerAdjustHintPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynStickerBean;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel.DownloadListener;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.events.DynamicCameraEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment implements View.OnClickListener {
    /**
     * One shared instance, built at class load; getInstance always returns this same object.
     */
    private static final StickerFragment instance = new StickerFragment();

    public static StickerFragment getInstance() {
        return instance;
    }

    private List<DynStickerBean> stickerList = new ArrayList<>();
    /**
     * -1 means no row is selected. refreshUsingSticker moves it to 0 when the model's current
     * sticker is gone.
     */
    int selectedIndex = -1;
    StickerAdapter2 adapter;
    private RecyclerView recyclerView;
    private boolean shapeSelected;
    private SeekBar shapeSeekBar;
    private LinearLayout shapeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initData();
        initViews(view);
        // initData must come first, because initViews builds the adapter from the stickerList and
        // displayOptions set there.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_view:
                DynamicCameraEvents.logArrowRecover();
                if (getActivity() instanceof PageListener) {
                    ((PageListener) getActivity()).onPageSelected(0);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the selected sticker each time the fragment resumes.
        refreshUsingSticker();
        setShapeSelected(shapeSelected);
    }

    /**
     * The flag is always stored and shown when a view exists; onResume passes the stored value
     * back in so the tab state is restored.
     */
    public void setShapeSelected(boolean selected) {
        shapeSelected = selected;
        if (getView() != null) {
            getView().findViewById(R.id.sticker_tabs_shape).setSelected(selected);
        }
    }

    public void refreshUsingSticker() {
        // If the model no longer has the sticker in use, that sticker is cleared and selection
        // falls back to row 0.
        if (!DynamicStickerModel.getInstance().checkCurrUsingStickerExist()) {
            DynamicStickerModel.getInstance().setCurrUsingSticker(null);
            selectedIndex = 0;
        }
        // Nothing is applied while selectedIndex is -1 or the list is empty. For example, with
        // index 0 and a non-empty list, row 0 is applied and scrolled into view, and the whole
        // grid rebinds.
        if (selectedIndex != -1 && stickerList.size() > 0) {
            applySticker(stickerList.get(selectedIndex));
            recyclerView.scrollToPosition(selectedIndex);
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        displayOptions = FileUtils.createDisplayImageOptionsBuilder().showImageForEmptyUri(R.drawable.sticker_placeholder)
                .showImageOnLoading(R.drawable.sticker_placeholder)
                .showImageOnFail(R.drawable.sticker_placeholder).build();
        // The adapter is built from this list, so it must be assigned before initViews.
        stickerList = DynamicStickerModel.getInstance().getStickerList();
        DynamicStickerModel.getInstance().setDownloadListener(downloadListener);
        // An empty list triggers a network request, whose completion arrives through
        // StickerDownloadListener.onNetStickerSycComplete.
        if (stickerList.size() == 0) {
            DynamicStickerModel.getInstance().requestNetStickers();
        }
    }

    /**
     * Passes the sticker's material path on, picks a shape level by download state, and records
     * the path in the model as the sticker in use.
     */
    void applySticker(DynStickerBean bean) {
        com.faceunity.a.a().a(bean.getMateriaPath());
        // selectedIndex still holds the previous selection here, because callers set the new one
        // afterwards, so this rebinds the old row to clear its mark.
        int lastSelected = selectedIndex;
        adapter.notifyItemChanged(lastSelected);
        // State 2 uses the stored sticker shape level and shows the slider. State -1 uses the
        // filter level and hides the slider. Any other state keeps level 0 and leaves the slider's
        // visibility alone.
        float level = 0;
        if (bean.getDownlaodState() == 2) {
            DynamicCameraEvents.logDynamicIndex(bean.getId());
            level = DynamicStickerModel.getInstance().getStickerShapeLevel();
            shapeLayout.setVisibility(View.VISIBLE);
        } else if (bean.getDownlaodState() == -1) {
            DynamicCameraEvents.logDynamicNone();
            level = DynamicStickerModel.getInstance().getFilterShapeLevel();
            shapeLayout.setVisibility(View.GONE);
        }
        // Effect 1 overrides the above: the slider is hidden and the level is forced to 0.
        if (bean.getEffect() == 1) {
            shapeLayout.setVisibility(View.GONE);
            level = 0;
        }
        com.faceunity.a.a().b(level);
        DynamicStickerModel.getInstance().setCurrUsingSticker(bean.getMateriaPath());
    }

    private void initViews(View view) {
        view.findViewById(R.id.pull_view).setOnClickListener(this);
        shapeSeekBar = (SeekBar) view.findViewById(R.id.beauty_progress);
        // Inverse of the slider listener's scaling; for example, a stored 0.35 gives progress 35.
        int progress = Math.round(DynamicStickerModel.getInstance().getStickerShapeLevel() * 100);
        shapeSeekBar.setProgress(progress);
        shapeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        shapeLayout = (LinearLayout) view.findViewById(R.id.beauty_linearLayout);
        // The hint marker stays visible until the user first lets go of the slider.
        if(DynStickerAdjustHintPreference.isAdjustHintEnabled()) {
            view.findViewById(R.id.new_filter_cursor).setVisibility(View.VISIBLE);
        }
        int space = getResources().getDimensionPixelSize(R.dimen.sticker_item_gap);
        adapter = new StickerAdapter2(this, stickerList);
        recyclerView = (RecyclerView) view.findViewById(R.id.tab_content_recv);
        // Change animations are off so that notifyItemChanged rebinds rows in place without a
        // cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Six columns, matching the column count StickerAdapter2 uses to size rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), space / 2, space, space / 2, space, space));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Set in initData and read by StickerAdapter2 when it loads previews.
     */
    DisplayImageOptions displayOptions;

    /**
     * One shared listener for every grid image; it reads the row position from the image's tag.
     */
    View.OnClickListener itemClickListener = new StickerItemClickListener2(this);

    /**
     * Registered with the model in initData.
     */
    private DownloadListener downloadListener = new StickerDownloadListener(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new ShapeLevelSeekBarListener(this);
}
