/*
 * Binds filter-store items into grid cells of a fixed height, showing each item's name, color
 * strip and preview image. Each cell also gets a new badge and a downloaded flag, whose visibility
 * is worked out from state held by NewFragment. The preview carries the item as its tag and sends
 * taps to the fragment's click listener.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net.FilterDataStruct;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.FileUtil;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;

import java.util.List;

class NewFilterAdapter extends HeaderRecyclerAdapter<FilterDataStruct.FilterItem> {
    final NewFragment fragment;
    private RelativeLayout.LayoutParams layoutParams;

    public NewFilterAdapter(NewFragment fragment) {
        super();
        this.fragment = fragment;

        DisplayMetrics displayMetrics = FileUtil.getDisplayMatrics(fragment.getActivity());
        // Preview height is half the screen width to suit the two-column grid; on a
        // 1080-pixel-wide screen the preview gets 540 pixels, and the color strip height is added
        // on top.
        int previewHeight = displayMetrics.widthPixels / 2;
        int colorHeight = fragment.getResources().getDimensionPixelSize(R.dimen.new_hot_filter_color_height);
        // One params instance is shared by every cell, so all cells get the same height.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, previewHeight + colorHeight);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_filter_item_layout, parent, false);
        return new HotFilterHolder(this, itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, FilterDataStruct.FilterItem data) {
        if (holder instanceof HotFilterHolder) {
            HotFilterHolder hotFilterHolder = (HotFilterHolder) holder;
            hotFilterHolder.rootView.setLayoutParams(layoutParams);
            hotFilterHolder.nameView.setText(data.name);

            // 颜色无法解析时，更新时间也按 0 处理
            int color;
            long updateTime;
            try {
                color = Color.parseColor(data.color);
                try {
                    // The update time is parsed only after the color parses; a non-numeric time
                    // alone falls back to 0 while the parsed color is kept.
                    updateTime = Long.parseLong(data.updateTime);
                } catch (Exception e) {
                    updateTime = 0L;
                }
            } catch (Exception e) {
                color = 0;
                updateTime = 0L;
            }

            hotFilterHolder.colorView.setBackgroundColor(color);

            boolean newTagVisible = false;
            // The badge shows only when a saved time exists and the item is newer. With a saved
            // time of 100, an item stamped 150 gets a badge unless its name is already in
            // AppState's item list, which the fragment's click handler adds to.
            if (fragment.preFilterUpdateTime != 0 && updateTime > fragment.preFilterUpdateTime) {
                // 如果不在保存的本地已更新列表中，那么进行显示
                List<String> updatedItems = AppState.getInstance().getItems();
                if (!updatedItems.contains(data.name)) {
                    newTagVisible = true;
                }
            }
            // Both branches set visibility because a recycled holder keeps whatever the previous
            // item left.
            if (newTagVisible) {
                hotFilterHolder.newHintView.setVisibility(View.VISIBLE);
            } else {
                hotFilterHolder.newHintView.setVisibility(View.INVISIBLE);
            }
            ImageLoader.getInstance().displayImage(data.image1, hotFilterHolder.preview);
            // This tag is how the fragment's click listener finds out which item was tapped.
            hotFilterHolder.preview.setTag(data);
            hotFilterHolder.preview.setOnClickListener(fragment.onClickListener);

            // 可用标签查询本地是否已下载该样式库
            if (fragment.isFilterDownload(data.zipPackage)) {
                hotFilterHolder.downloadFlag.setVisibility(View.VISIBLE);
            } else {
                hotFilterHolder.downloadFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

}
