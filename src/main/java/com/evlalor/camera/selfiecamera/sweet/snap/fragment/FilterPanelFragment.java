/*
 * Drives a panel with three tabs: a horizontal filter list, a face-level seek bar and a skin-level
 * selector. bindViews builds the list from FilterManager.getFilters() and wires the helper
 * listener classes, each of which holds a reference back to this fragment and reads its
 * package-private filterList and imageOptions. A tap goes to the host's FilterSelectCallback when
 * the activity implements it, and otherwise to FilterManager.setCurrent; a long press toggles the
 * filter as a favourite and moves its row. onViewCreated registers the fragment with FilterManager
 * and MessageDeliverHelper, and onDestroyView removes both registrations, tying those callbacks to
 * the view's lifetime.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.FilterStoreActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.ItemLongClickListener;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.ItemSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.events.BeautyFilterEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.EditorEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.EmptyBean;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterChangeListener;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotateAnimator;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnLevelSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.SkinLevelSelectView;

import java.util.List;

public class FilterPanelFragment extends BaseFragment implements
        View.OnClickListener,
        FilterChangeListener,
        ItemSelectListener,
        ItemLongClickListener {

    /**
     * The host activity as a PageListener, used by the arrow button to select page 0; null when
     * the host does not implement it.
     */
    private PageListener callback;

    /**
     * The host activity as a FilterSelectCallback; when non-null it takes over tap handling from
     * FilterManager.setCurrent.
     */
    private FilterSelectCallback filterCallback;

    /**
     * Package-private so the listener and runnable classes in this package can reach the list and
     * its adapter.
     */
    RecyclerView filterList;
    private LinearLayoutManager layoutManager;
    /**
     * The last value given to setSelectedFlag, kept so onResume can reapply it.
     */
    private boolean selected;
    private SeekBar levelSeekBar;
    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    private static FilterPanelFragment instance = new FilterPanelFragment();
    private final int defaultPosition = -1;
    private EmptyBean filterOptions;

    public static FilterPanelFragment getInstance() {
        return instance;
    }


    /**
     * Each callback is set to null when the activity does not implement its interface, so none
     * is kept from an earlier host, and every use below checks for null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = activity instanceof PageListener ? (PageListener) activity : null;
        filterCallback = activity instanceof FilterSelectCallback ? (FilterSelectCallback) activity : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onOrientationChanged(int rotation) {
        super.onOrientationChanged(rotation);
        // Only attached children are visited; rows bound later get their spinner rotation from
        // RotationUtils in FilterAdapter.bindSelectableHolder.
        if (filterList != null && filterList.getVisibility() == View.VISIBLE) {
            getTag();
            for (int i = 0; i < filterList.getChildCount(); i++) {
                View loadView = filterList.getChildAt(i).findViewById(R.id.spinner);
                if (loadView != null) {
                    RotateAnimator.rotateView(loadView);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews runs before the registrations so that filterList and its adapter exist when
        // FilterManager or the message helper calls back, because both callbacks dereference
        // filterList.getAdapter().
        bindViews(view);

        FilterManager.addListener(this);
        MessageDeliverHelper.getInstance().addListener(messageReceiver);

        setupPanelHeight(view);
    }

    private void setupPanelHeight(View rootView) {
        LinearLayout panelLayout = (LinearLayout) rootView.findViewById(R.id.adjustPanelLayout);
        // Posted so that the height check in ResizeLayoutRunnable reads the layout's size after
        // the layout pass, not before it.
        panelLayout.post(new ResizeLayoutRunnable(this, panelLayout));
    }

    /**
     * Reapplies the remembered flag, because a call to setSelectedFlag made while there was no
     * view only stored it.
     */
    @Override
    public void onResume() {
        super.onResume();
        setSelectedFlag(selected);
    }


    /**
     * The flag is always stored, and shown when the view exists.
     */
    public void setSelectedFlag(boolean isSelected) {
        selected = isSelected;
        if (getView() != null) {
            View guide = getView().findViewById(R.id.guidePadding);
            guide.setSelected(isSelected);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The seek bar is usable only when com.faceunity.a.a().f() returns false. When the
            // panel is shown in that case, the current progress is sent again to b; for example,
            // 60 becomes 0.6f.
            boolean enable = !com.faceunity.a.a().f();
            levelSeekBar.setEnabled(enable);

            if (enable) {
                int level = levelSeekBar.getProgress();
                com.faceunity.a.a().b(level / 100f);
                updateLevelAlpha(true);
            } else {
                updateLevelAlpha(false);
            }
        }
        super.onHiddenChanged(hidden);
    }

    private void updateLevelAlpha(boolean isEnable) {
        if (getActivity() == null || getView() == null)
            return;
        // Enabled controls are fully opaque; disabled ones are shown at half opacity, on both the
        // seek bar and filter_info_panel.
        float alpha = isEnable ? 1f : .5f;
        levelSeekBar.setAlpha(alpha);
        getView().findViewById(R.id.filter_info_panel).setAlpha(alpha);
    }

    /**
     * Package-private because FilterAdapter passes these options when it loads each preview. One
     * placeholder image covers the empty, failed and loading cases, and RGB_565 stores two bytes
     * per pixel.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.picture_default_bg)
            .showImageOnFail(R.drawable.picture_default_bg)
            .showImageOnLoading(R.drawable.picture_default_bg)
            .build();


    /**
     * Field initializers like this one run at construction, before any lifecycle call, so
     * bindViews always finds these listeners set.
     */
    private OnLevelSelectListener skinLevelListener = new SkinLevelListener(this);

    private SeekBar.OnSeekBarChangeListener progressListener = new FilterLevelSeekListener(this);

    private void bindViews(View rootView) {
        filterList = (RecyclerView) rootView.findViewById(R.id.filterList);

        // The horizontal orientation lays the filters out as one scrolling row.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(layoutManager);

        filterList.setOnScrollListener(scrollListener);

        View bottomArrow = rootView.findViewById(R.id.arrow);
        bottomArrow.setOnClickListener(this);
        List<BaseFilter> filters = FilterManager.getFilters();


        // The adapter gets the list object that FilterManager.getFilters() returns; the long-press
        // code reorders through FilterManager and then only notifies the adapter of the move.
        FilterAdapter adapter = new FilterAdapter(this, getActivity(), filterList, filters);
        adapter.setItemSelectListener(this);
        adapter.setItemLongClickListener(this);
        filterList.setAdapter(adapter);

        SkinLevelSelectView skinLevel = (SkinLevelSelectView) rootView.findViewById(R.id.skinAdjustView);
        // The skin selector starts at com.faceunity.a.a().d() rounded to an int; for example, 2.6
        // becomes 3.
        skinLevel.setLevel(Math.round(com.faceunity.a.a().d()));
        skinLevel.setOnSelectListener(skinLevelListener);


        levelSeekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        // The listener is attached before setProgress, so the initial setProgress reaches
        // FilterLevelSeekListener, with fromUser false, whenever it changes the progress. The
        // start value is e() times 100, rounded; for example, 0.35f gives 35.
        levelSeekBar.setOnSeekBarChangeListener(progressListener);
        int progress = Math.round(com.faceunity.a.a().e() * 100);
        levelSeekBar.setProgress(progress);

        View downloadBtn = rootView.findViewById(R.id.filterStore);
        downloadBtn.setOnClickListener(this);
        rootView.findViewById(R.id.buttonFirst).setOnClickListener(this);
        rootView.findViewById(R.id.buttonSecond).setOnClickListener(this);
        rootView.findViewById(R.id.buttonThird).setOnClickListener(this);

    }

    /**
     * Toggles the favourite state. A filter whose name FilterManager holds is removed and moved
     * back to its sorted place; otherwise its name is added and the filter moves to index 0. Each
     * branch saves the names before the row is moved.
     */
    @Override
    public void onItemLongClick(int position, SelectableAdapter adapter) {
        BaseFilter item = (BaseFilter) adapter.getItem(position);
        boolean isAdd = !FilterManager.getInstance().hasFilterName(item);
        if (!isAdd) { //take off
            FilterManager.getInstance().removeFilterName(item.getName());
            FilterManager.getInstance().saveFilterNames(getContext());
            // The mark is changed before the move, while the holder can still be found at the old
            // position.
            setItemSelected(position, false);

            // moveToSortedPosition returns the index the item now occupies, which notifyItemMoved
            // needs for the move.
            int newPosition = FilterManager.getInstance().moveToSortedPosition(position);
            adapter.notifyItemMoved(position, newPosition);
        } else { //put on
            setItemSelected(position, true);

            FilterManager.getInstance().addFilterName(item.getName());
            FilterManager.getInstance().saveFilterNames(getContext());

            FilterManager.getInstance().moveToTop(position);
            adapter.notifyItemMoved(position, 0);
            FilterEvents.logFavor();
        }
    }


    /**
     * Changes only the check mark of the holder on screen, using GONE when hiding it; showing it
     * also plays the sticker_pop animator on the mark. The row is not rebound.
     */
    private void setItemSelected(int position, boolean selected) {
        FilterViewHolder holder = (FilterViewHolder) filterList.findViewHolderForAdapterPosition(position);
        holder.checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selected) {
            Animator anim = AnimatorInflater.loadAnimator(getActivity(), R.animator.sticker_pop);
            anim.setTarget(holder.checkMark);
            anim.start();
        }
    }

    @Override
    public void onItemSelected(int position, SelectableAdapter adapter) {
        // Taps are handled only for a FilterAdapter while the fragment is attached to an activity;
        // corrupted filters are ignored with no feedback.
        if (adapter instanceof FilterAdapter && getActivity() != null) {
            BaseFilter filter = (BaseFilter) adapter.getItem(position);
            if (filter.isCorrupted()) {
                return;
            }

            // A host callback replaces the default handling entirely, including the switch and
            // filter-name events.
            if (filterCallback != null) {
                filterCallback.onFilterSelected(filter);
            } else {
                FilterManager.setCurrent(filter, filterOptions);
                FilterEvents.logFilterSwitch();
                FilterEvents.logFilter(filter.getName());
            }
        }
    }

    /**
     * Listener callback registered through FilterManager.addListener; it selects the filter's
     * index in FilterManager.getFilters() and scrolls to it.
     */
    @Override
    public void onFilterApplied(boolean setDirectly, BaseFilter filter, EmptyBean extra) {
        int position = FilterManager.getFilters().indexOf(filter);
        SelectableAdapter adapter = (SelectableAdapter) filterList.getAdapter();
        adapter.setItemSelected(position, true);
        filterList.scrollToPosition(position);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the two registrations made in onViewCreated.
        FilterManager.removeListener(this);
        MessageDeliverHelper.getInstance().removeListener(messageReceiver);

    }

    @Override
    public void onClick(View v) {
        // Each of the three tab buttons shows one panel; the second and third also log an event
        // before switching.
        switch (v.getId()) {
            case R.id.arrow:
                BeautyFilterEvents.logArrowRecoverFilter();
                if (callback != null) {
                    callback.onPageSelected(0);
                }
                EditorEvents.logPullDown();
                break;
            case R.id.filterStore:
                FilterEvents.logFilterStore();
                openFilterStore();
                break;
            case R.id.buttonFirst:
                selectFirstTab(getView());
                break;
            case R.id.buttonSecond:
                BeautyFilterEvents.logFace();
                selectSecondTab(getView());
                break;
            case R.id.buttonThird:
                BeautyFilterEvents.logSkin();
                selectThirdTab(getView());
                break;
        }
    }

    /**
     * Each tab method marks one button selected and makes one panel VISIBLE. The other two panels
     * become INVISIBLE, so they keep their layout space. A null root view, as getView() gives when
     * there is no view, does nothing.
     */
    private void selectFirstTab(View rootView) {
        if (rootView == null)
            return;
        rootView.findViewById(R.id.buttonFirst).setSelected(true);
        rootView.findViewById(R.id.buttonSecond).setSelected(false);
        rootView.findViewById(R.id.buttonThird).setSelected(false);

        rootView.findViewById(R.id.filterListPanel).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.adjustFacePanel).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.adjustPanel).setVisibility(View.INVISIBLE);
    }

    private void selectSecondTab(View rootView) {
        if (rootView == null)
            return;
        rootView.findViewById(R.id.buttonFirst).setSelected(false);
        rootView.findViewById(R.id.buttonSecond).setSelected(true);
        rootView.findViewById(R.id.buttonThird).setSelected(false);

        rootView.findViewById(R.id.filterListPanel).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.adjustFacePanel).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.adjustPanel).setVisibility(View.INVISIBLE);
    }

    private void selectThirdTab(View rootView) {
        if (rootView == null)
            return;
        rootView.findViewById(R.id.buttonFirst).setSelected(false);
        rootView.findViewById(R.id.buttonSecond).setSelected(false);
        rootView.findViewById(R.id.buttonThird).setSelected(true);

        rootView.findViewById(R.id.filterListPanel).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.adjustFacePanel).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.adjustPanel).setVisibility(View.VISIBLE);
    }

    private void openFilterStore() {
        // The host activity's simple class name is stored in AppState before the store opens;
        // FilterMessageHandler sets it to MainActivity's name after a USE_FILTER message.
        AppState.getInstance().setTag(getActivity().getClass().getSimpleName());
        FilterStoreActivity.start(getActivity(), false);
    }

    /**
     * Declared last but initialized at construction like the other fields, so it exists before
     * onViewCreated registers it.
     */
    private MessageListener messageReceiver = new FilterMessageHandler(this);

    private RecyclerView.OnScrollListener scrollListener = new FilterScrollListener(this);
}
