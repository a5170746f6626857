/*
 * Shows the filter store's newest filters in a two-column grid with an optional promotion header,
 * loading pages from the network. onCreateView builds the promotion control, adapter and grid,
 * then requests page 1. requestCallback appends each page, advances netPageId, redraws on the UI
 * thread and stores the newest update time. Pull-to-refresh and reaching the bottom both go
 * through refreshListener, which chooses by scroll position between loading the next page and a
 * timed fake refresh. Filter taps, resumes and download-change messages redraw cells so the new
 * badge and downloaded flag stay current.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net.FilterDataStruct;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net.NetFilterDataRequest;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.NewestFilterTimePrefs;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.activity.FilterDownloadActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.listener.ScrollListener;
import com.evlalor.camera.selfiecamera.sweet.snap.events.MainMenuEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.DividerItemDecoration;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewFragment extends Fragment {
    RecyclerView recyclerView;
    NewFilterAdapter newFilterAdapter;
    ArrayList<FilterDataStruct.FilterItem> hotFilterList = new ArrayList();
    SwipeRefreshLayout swipeRefreshLayout;
    NetFilterDataRequest netFilterDataRequest;
    /**
     * Next page to request; it starts at 1 and advances only when a response's items are appended.
     */
    int netPageId = 1;
    /**
     * Last dy that fired a scroll-direction callback, so the activity hears only about direction
     * changes, not every scroll step.
     */
    int preDy;
    DividerItemDecoration headerRecyclerViewDecoration;
    /**
     * Adapter position of the last tapped cell, or -1 before any tap; onResume redraws that cell.
     */
    int preClickIndex = -1;
    PromotionControl promotionControl;
    /**
     * The adapter compares item times against this value; while it is 0, no new badge is shown.
     */
    long preFilterUpdateTime = 0; // 创建页面时读取的上次保存的最新过滤器更新时间
    private MessageListener onMessageListener = new MessageListener() {
        @Override
        public boolean onMessage(TaggedMessage message) {
            // A download change can alter any cell's downloaded flag, so the whole grid is
            // redrawn. The redraw is posted to the UI thread and skipped once the fragment is
            // detached.
            if (message.tag == MessageDeliverHelper.MessageTag.DOWNLOAD_FILTER_CNANGE) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            newFilterAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            return false;
        }
    };
    private PromotionControl.OnRecommandDataChangeListener onRecommandDataChangeListener = new PromotionControl.OnRecommandDataChangeListener() {
        @Override
        public void onRecommandDataChange(int itemCount) {
            // With no promotion items, the header is removed and the last divider is drawn again.
            // Otherwise the control's view becomes the header and the last divider is skipped.
            if (itemCount == 0) {
                headerRecyclerViewDecoration.setSkipLastDivider(false);
                newFilterAdapter.removeHeaderView();
            } else {
                headerRecyclerViewDecoration.setSkipLastDivider(true);
                View headerView = promotionControl.getView();
                newFilterAdapter.setHeaderView(headerView);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_fragment, container, false);
        genDebugData(10);
        // The promotion control must exist before initView, which calls its onCreateView and
        // update. initView must also create the adapter before the request whose callback notifies
        // it.
        promotionControl = new PromotionControl();
        promotionControl.setOnRecommandDataChangeListener(onRecommandDataChangeListener);
        initView(rootView);
        netFilterDataRequest = new NetFilterDataRequest(getContext(), requestCallback, 2);
        netFilterDataRequest.requestInfo(netPageId);
        // Paired with the removal in onDestroyView.
        MessageDeliverHelper.getInstance().addListener(onMessageListener);

        preFilterUpdateTime = NewestFilterTimePrefs.getNewestFilterTime();

        return rootView;
    }

    private void initView(View view) {
        newFilterAdapter = new NewFilterAdapter(this);
        promotionControl.onCreateView(getContext());
        promotionControl.update();
        newFilterAdapter.addDatas(hotFilterList);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        headerRecyclerViewDecoration = new DividerItemDecoration(getActivity());
        recyclerView.addItemDecoration(headerRecyclerViewDecoration);
        recyclerView.addOnScrollListener(onScrollListener);
        recyclerView.setAdapter(newFilterAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The spinner shows during the first request and is cleared by setRefreshing(false) in
        // requestCallback.
        swipeRefreshLayout.setRefreshing(true);
    }


    /**
     * Redraws the whole grid 300 ms later on the main looper; a tap calls this so the tapped
     * item's new badge goes away once its name is recorded.
     */
    final void refreshNewFiltersDelay() {
        if (getActivity() != null) {
            new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    newFilterAdapter.notifyDataSetChanged();
                }
            }, 300);
        }
    }

    final void saveNewestFilterUpdateTime() {
        // Keeps the largest parsed update time, counting unparsable values as 0. Times "150", "x"
        // and "90" give 150, and an empty list gives 0.
        long newestTime = 0;
        for (FilterDataStruct.FilterItem item : hotFilterList) {
            long time = 0;
            try {
                time = Long.parseLong(item.updateTime);
            } catch (Exception e) {
            }
            newestTime = time > newestTime ? time : newestTime;
        }

        AppState.getInstance().setTime(newestTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        // promotionControl and the adapter are created only in onCreateView, hence the null
        // checks.
        if (promotionControl != null) {
            promotionControl.checkInstall(getActivity());
        }
        // Rebinds the cell tapped before leaving, so its downloaded flag is checked again after
        // FilterDownloadActivity.
        if (newFilterAdapter != null && preClickIndex >= 0) {
            newFilterAdapter.notifyItemChanged(preClickIndex);
        }

        Log.e("NewFragment", "new Fragment: onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops download-change messages from redrawing this adapter after the view is gone.
        MessageDeliverHelper.getInstance().removeListener(onMessageListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the item that NewFilterAdapter.onBind put on the preview; a view with no
            // tag is ignored.
            if (v.getTag() != null) {
                FilterDataStruct.FilterItem item = (FilterDataStruct.FilterItem) v.getTag();
                AppState.getInstance().setData(item);
                startActivity(new Intent(getActivity(), FilterDownloadActivity.class));

                final int index = hotFilterList.indexOf(item);
                // offset by one when the header item is shown
                preClickIndex = index + newFilterAdapter.getItemCount() - hotFilterList.size();
                MainMenuEvents.logFilterClicked();
                // Recording the name is what makes the adapter stop showing the new badge for this
                // item.
                AppState.getInstance().addItem(item.name);
                refreshNewFiltersDelay();
            }
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Reaching the bottom while idle acts like a pull, unless a refresh is already
            // running; the guard stops a second page request from starting.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    refreshListener.onRefresh();
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (getActivity() instanceof ScrollListener) {
                ScrollListener scrollListener = (ScrollListener) getActivity();

                // Positive dy calls onScrollUp and negative dy calls onScrollDown, each only when
                // the recorded direction differs. preDy starts at 0, so the first scroll in either
                // direction reports.
                if (dy > 0 && preDy <= 0) {
                    scrollListener.onScrollUp();
                    preDy = dy;
                }
                if (dy < 0 && preDy >= 0) {
                    scrollListener.onScrollDown();
                    preDy = dy;
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // At the bottom, including a grid too short to scroll at all, the next page is
            // requested. At the top, an empty list requests page 0, while a non-empty list only
            // reloads promotions and hides the spinner after 2 seconds.
            if (!recyclerView.canScrollVertically(1)) {
                netFilterDataRequest.requestInfo(netPageId);
            } else if (!recyclerView.canScrollVertically(-1)) {
                if (hotFilterList.size() == 0) {
                    netFilterDataRequest.requestInfo(0);
                } else {
                    pretendNetworkRequest();
                    promotionControl.update();
                }
            }
        }
    };


    private NetFilterDataRequest.RequestCallback requestCallback = new NetFilterDataRequest.RequestCallback() {
        @Override
        public void onResponse(FilterDataStruct.NetReturn netReturn) {
            // If items are already shown, the error appears as a toast; if none are, the empty
            // error layout shows instead. The spinner is stopped either way.
            if (netReturn == null) { // 网络错误
                if (hotFilterList.size() > 0 && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    showNetState(false);
                }
                setRefreshing(false);
            } else { //正常获得网络数据
                showNetState(true);
                List<FilterDataStruct.FilterItem> filterItems = netReturn.list;
                // Items are appended only while fewer than the server's count are held. With a
                // count of 30 and 30 loaded, further responses are ignored and netPageId stays
                // put.
                if (filterItems != null && hotFilterList.size() < netReturn.count) {
                    hotFilterList.addAll(filterItems);
                    netPageId++;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        });
                    }

                    // 记录下来最新的更新时间
                    if (hotFilterList.size() > 0) {
                        saveNewestFilterUpdateTime();
                    }
                }

                setRefreshing(false);
            }
        }
    };

    /**
     * Posts to the UI thread and does nothing when the fragment has no activity.
     */
    final void setRefreshing(final boolean refreshing) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Passing true hides both the empty layout and the error text; passing false shows both.
     */
    final void showNetState(final boolean normal) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (getView() != null) {
                        getView().findViewById(R.id.empty_layout).setVisibility(normal ? View.INVISIBLE : View.VISIBLE);
                        getView().findViewById(R.id.net_error_text).setVisibility(normal ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Hides the spinner after 2000 ms on a Timer thread, posting back to the UI thread; no data is
     * requested.
     */
    final void pretendNetworkRequest() {
        if (getActivity() != null) {
            new java.util.Timer().schedule(
                    new java.util.TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                            }
                        }
                    },
                    2000
            );
        }
    }

    private void genDebugData(int count) {
        for (int i = 0; i < count; i++) {
        }
    }

    /**
     * A filter counts as downloaded when a file named from its zip URL exists in
     * AppConfig.downloadDir; a null URL counts as not downloaded.
     */
    final boolean isFilterDownload(String zip) {
        boolean download;
        if (zip == null) {
            download = false;
        } else {
            String dirPath = AppConfig.downloadDir + "/" + FileUtils.getFileNameFromUrl(zip);
            download = new File(dirPath).exists();
        }
        return download;
    }
}
