/*
 * Runs a banner that promotes other apps. `onCreateView` inflates the layout, hides the pager and
 * creates the network request; it must be called before `update` or `checkInstall`. `update`
 * fetches the ad list, and the callback moves to the main thread to replace `dataList`, show the
 * pager, drop apps already installed and pass their image URLs to the pager. A tap on a page uses
 * that page's index to find the `dataList` item, opens its package in the app market and logs the
 * promotion name.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.InstalledPluginPrefs;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PromotionEvents;
import com.nordetix.moreapp.util.AppUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionControl {
    Context context;
    /**
     * Kept in the same order as the pager's photo list, so page index i refers to dataList item i.
     */
    List<FilterDataStruct.ADItem> dataList = new ArrayList();
    private OnRecommandDataChangeListener onRecommandDataChangeListener;
    PagerCombinedView pagerCombinedView;
    private RecommandDataRequest recommandDataRequest;
    /**
     * Relies on the Integer index tags set by PagerCombinedView; a view without a tag is ignored.
     */
    private View.OnClickListener recommandPluginClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getTag() != null) {
                int position = ((Integer) v.getTag()).intValue();
                String packageName = PromotionControl.this.dataList.get(position).address;
                // The market is opened only when the item has a package name, but the tap is
                // logged either way.
                if (packageName != null) {
                    ShareUtils.openAppInMarket(v.getContext(), packageName);
                }
                PromotionEvents.logPromotion(PromotionControl.this.dataList.get(position).name);
            }
        }
    };
    private View rootView;
    List<String> tmpList;
    /**
     * Unlike the pager listener, this one expects the tag to hold the ADItem itself.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getTag() != null) {
                FilterDataStruct.ADItem item = (FilterDataStruct.ADItem) v.getTag();
                Log.e("dana", "viewPage click: " + item.address);
                ShareUtils.openAppInMarket(v.getContext(), item.address);
            }
        }
    };
    private RecommandDataRequest.RequestCallback requestCallback = new RecommandDataRequest.RequestCallback() {
        public void onResponse(FilterDataStruct.NetReturn ret) {
            // A null response or a null item list leaves the current data and the pager's
            // visibility unchanged.
            if (ret != null) {
                final List<FilterDataStruct.ADItem> adItems = ret.list;
                if (adItems != null) {
                    // The request runs on a worker thread; update the list and views on the main
                    // thread
                    new Handler(SelfieApplication.getInstance().getMainLooper()).post(new Runnable() {
                        public void run() {
                            PromotionControl.this.dataList = adItems;
                            PromotionControl.this.pagerCombinedView.setVisibility(View.VISIBLE);
                            // Installed apps are filtered out before binding, so they never appear
                            // as pages.
                            PromotionControl.this.removeInstalledRecommands(PromotionControl.this.context);
                            PromotionControl.this.bindData(adItems);
                        }
                    });
                }
            }
        }
    };

    public View onCreateView(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.item_promotion, null);
        initView(context, this.rootView);
        this.recommandDataRequest = new RecommandDataRequest(context, this.requestCallback);
        return this.rootView;
    }

    public View getView() {
        return this.rootView;
    }

    public void update() {
        this.recommandDataRequest.requestInfo();
    }

    public void setOnRecommandDataChangeListener(OnRecommandDataChangeListener onRecommandDataChangeListener) {
        this.onRecommandDataChangeListener = onRecommandDataChangeListener;
    }

    /**
     * Rebinds the pager only when at least one promoted app was removed, so an unchanged list
     * causes no reload.
     */
    public void checkInstall(Context context) {
        if (removeInstalledRecommands(context) > 0) {
            bindData(this.dataList);
        }
    }

    // Records newly installed promoted apps and removes every recorded one from the list
    final int removeInstalledRecommands(Context context) {
        // With no context nothing can be checked, so nothing is removed.
        if (context == null) {
            return 0;
        }
        List<String> installedPluginList = InstalledPluginPrefs.getInstalledPlugins(context);
        List<FilterDataStruct.ADItem> toDelete = new ArrayList();
        for (FilterDataStruct.ADItem item : this.dataList) {
            // An app seen installed for the first time is added to the stored list, and the list
            // is saved at once.
            if (AppUtils.isAppInstalled(context, item.address) && !installedPluginList.contains(item.address)) {
                installedPluginList.add(item.address);
                InstalledPluginPrefs.setInstalledPlugins(installedPluginList);
            }
            // Removal goes by the stored list, not the current install state, so an app stays
            // hidden after it is recorded. For example, with items A, B and C, A newly installed
            // and B recorded earlier: A is recorded and removed, B is removed, and 2 is returned.
            if (installedPluginList.contains(item.address)) {
                toDelete.add(item);
            }
        }
        // Removing after the loop avoids changing dataList while iterating over it.
        this.dataList.removeAll(toDelete);
        return toDelete.size();
    }

    private void initView(Context context, View view) {
        this.pagerCombinedView = (PagerCombinedView) view.findViewById(R.id.pcv_item_pagerviewRecommand);
        this.pagerCombinedView.setVisibility(View.GONE);
        this.pagerCombinedView.setPagerviewItemClickListener(this.recommandPluginClickListener);
    }

    /**
     * Keeps the item order when collecting image URLs, which the index-based click lookup depends
     * on.
     */
    final void bindData(List<FilterDataStruct.ADItem> items) {
        List<String> photos = new ArrayList();
        for (FilterDataStruct.ADItem item : items) {
            photos.add(item.image);
        }
        this.pagerCombinedView.setShowImage(photos);
        if (this.onRecommandDataChangeListener != null) {
            // Reports the full item count, which can exceed the three pages the pager shows.
            this.onRecommandDataChangeListener.onRecommandDataChange(photos.size());
        }
    }

    public interface OnRecommandDataChangeListener {
        void onRecommandDataChange(int itemCount);
    }
}
