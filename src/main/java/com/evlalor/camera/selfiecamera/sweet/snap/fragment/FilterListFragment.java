/*
 * Shows the filters as a horizontal list. A tap picks a filter and a long press adds or removes a
 * favourite, and buttons open a pull-down page, clear options and open the filter store. onAttach
 * takes the host activity as PageListener and/or FilterSelectListener. onViewCreated builds the
 * list and registers with FilterManager and MessageDeliverHelper, and onDestroyView unregisters
 * both, so the two must stay paired. A tap goes to the host's onFilterSelected when one exists and
 * otherwise straight to FilterManager.setCurrent, and onFilterApplied highlights and scrolls to
 * the applied filter.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.FilterStoreActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.ItemLongClickListener;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.ItemSelectListener;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.EmptyBean;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterChangeListener;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.events.EditorEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.events.FilterEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotateAnimator;

import java.util.List;

public class FilterListFragment extends BaseFragment implements View.OnClickListener, FilterChangeListener, ItemSelectListener, ItemLongClickListener {

    private final int noneValue = -1;

    /**
     * Package-visible so FilterAdapter2, FilterMessageListener, FilterScrollListener2 and
     * NotifyDataRunnable can reach it; it stays null until initViews runs.
     */
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Extra options passed to FilterManager.setCurrent when no FilterSelectListener host exists;
     * clearSelection resets it to null.
     */
    private EmptyBean filterOptions;
    private PageListener pageListener;
    private FilterSelectListener filterListener;
    /**
     * Shared by every row's thumbnail load: cached on disk, EXIF orientation applied, decoded as
     * RGB_565, with the filter_placeholder image while loading, on failure and for empty URIs.
     */
    DisplayImageOptions imageOptions= new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.mipmap.filter_placeholder)
            .showImageOnFail(R.mipmap.filter_placeholder)
            .showImageOnLoading(R.mipmap.filter_placeholder).build();

    public static Fragment newInstance() {
        return new FilterListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // FilterSelectListener extends PageListener, so a host implementing it fills both fields;
        // a host implementing neither leaves both null, and each use checks for null.
        if (activity instanceof PageListener) {
            pageListener = (PageListener) activity;
        }
        if (activity instanceof FilterSelectListener) {
            filterListener = (FilterSelectListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on each orientation change while the list is visible, rotating every attached item that
     * has a rotatingContainer. Items off screen are not children here; binding sets their
     * rotation.
     */
    @Override
    public void onOrientationChanged(int rotation) {
        super.onOrientationChanged(rotation);
        // Does nothing before the view exists or while the list is hidden.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            getTag();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View rotatingContainer = recyclerView.getChildAt(i).findViewById(R.id.rotatingContainer);
                if (rotatingContainer != null) {
                    RotateAnimator.rotateView(rotatingContainer);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.filter_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning true consumes touches on the root layout, so they are not passed up to its
        // parent.
        view.setOnTouchListener(new TouchConsumeListener());
        initViews(view);
        // Pairs with removeListener in onDestroyView; without the removal this fragment would keep
        // getting callbacks after its views are gone.
        FilterManager.addListener(this);
        MessageDeliverHelper.getInstance().addListener(messageListener);


    }

    private void initViews(View view) {
        view.findViewById(R.id.clear).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(scrollListener);
        view.findViewById(R.id.filterView).setOnClickListener(this);
        // Positions are later found by indexOf on FilterManager.getFilters(), so that list's order
        // has to match the adapter's rows.
        List<BaseFilter> filters = FilterManager.getFilters();
        FilterAdapter2 adapter = new FilterAdapter2(this, getActivity(), recyclerView, filters);
        adapter.setItemSelectListener(this);
        adapter.setItemLongClickListener(this);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.filterStore).setOnClickListener(this);
    }


    @Override
    public void onItemLongClick(int position, SelectableAdapter adapter) {
        BaseFilter filter = (BaseFilter) adapter.getItem(position);

        boolean favor = !FilterManager.getInstance().hasFilterName(filter);
        if (favor) {
            // The mark is set on the holder at the old position before the move is reported.
            setItemSelected(position, true);
            FilterManager.getInstance().addFilterName(filter.getName());
            FilterManager.getInstance().saveFilterNames(getContext());
            // FilterManager reorders before notifyItemMoved, so rebinding reads the new order.
            FilterManager.getInstance().moveToTop(position);
            adapter.notifyItemMoved(position, 0);
            FilterEvents.logFavor();
        } else {
            FilterManager.getInstance().removeFilterName(filter.getName());
            FilterManager.getInstance().saveFilterNames(getContext());
            setItemSelected(position, false);
            int sortedPosition = FilterManager.getInstance().moveToSortedPosition(position);
            adapter.notifyItemMoved(position, sortedPosition);
        }
    }

    private void clearSelection() {
        filterOptions = null;
    }

    /**
     * Uses the holder currently laid out at that adapter position, so the row is expected to be on
     * screen.
     */
    private void setItemSelected(int itemPosition, boolean isSelected) {
        FilterViewHolder2 viewHolder = (FilterViewHolder2) recyclerView.findViewHolderForAdapterPosition(itemPosition);
        viewHolder.selectedMark.setVisibility(isSelected?View.VISIBLE:View.GONE);
        if (isSelected) {
            Animator animator = AnimatorInflater.loadAnimator(getActivity(), R.animator.filter_flavor_animation);
            animator.setTarget(viewHolder.selectedMark);
            animator.start();
        }
    }

    @Override
    public void onItemSelected(int position, SelectableAdapter adapter) {

        // Ignores other adapter types and calls that arrive after the fragment is detached.
        if (!(adapter instanceof FilterAdapter2) || getActivity() == null){
            return;
        }

        BaseFilter baseFilter = (BaseFilter) adapter.getItem(position);
        // Corrupted filters are never applied.
        if (baseFilter.isCorrupted()) {
            return;
        }


        if (filterListener != null){
            filterListener.onFilterSelected(baseFilter);
        }else {
            FilterManager.setCurrent(baseFilter, filterOptions);
            FilterEvents.logFilterSwitch();
            FilterEvents.logFilter(baseFilter.getName());
        }

    }

    @Override
    public void onFilterApplied(boolean setDirectly, BaseFilter baseFilter, EmptyBean extra) {
        // The adapter position is taken from FilterManager's list, then marked selected and
        // scrolled into view.
        int position = FilterManager.getFilters().indexOf(baseFilter);
        ((SelectableAdapter)recyclerView.getAdapter()).setItemSelected(position,true);
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FilterManager.removeListener(this);
        MessageDeliverHelper.getInstance().removeListener(messageListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks the host to show page 0 if it listens, and logs the pull-down either way.
            case R.id.filterView: {
                if (pageListener != null){
                    pageListener.onPageSelected(0);
                }

                EditorEvents.logPullDown();
            }
            break;
            case R.id.clear: {
                clearSelection();
            }
            break;
            case R.id.filterStore:
                FilterEvents.logFilterStore();
                openFilterStore();
                break;
        }
    }
    private void openFilterStore(){
        // Stores the calling activity's simple class name in AppState; FilterMessageListener
        // replaces it with MainActivity's name after a USE_FILTER message.
        AppState.getInstance().setTag(getActivity().getClass().getSimpleName());
        FilterStoreActivity.start(getActivity(),false);
    }

    /**
     * Both listeners take this fragment at construction but read recyclerView, so they only work
     * once initViews has run.
     */
    private MessageListener messageListener = new FilterMessageListener(this);
    private RecyclerView.OnScrollListener scrollListener = new FilterScrollListener2(this);
}
