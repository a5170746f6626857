/*
 * Backs a paged RecyclerView list. Each StringPair becomes a row whose image is loaded from the
 * pair's first value and whose text is its second value. While loading has not ended, one extra
 * footer row with a progress bar follows the last item. addItems appends a page and notifies the
 * inserted range. hideFooter sets loadingEnded and notifies removal of the footer position, after
 * which getItemCount stops counting it. Item count, view type and binding all depend on
 * items.size(), so the list and the footer flag should change only through these methods.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.StringPair;

import java.util.ArrayList;
import java.util.List;

class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final ActivityActivity activity;
    /**
     * Three text colors, cycled by position in onBindViewHolder.
     */
    private int[] colors;
    /**
     * Images decode as RGB_565 and are cached in memory and on disk. The default picture shows
     * while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).considerExifParams(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.misc_pic_default).showImageOnFail(R.drawable.misc_pic_default).showImageOnLoading(R.drawable.misc_pic_default).build();
    private int footerViewType = 1;
    private ImageLoader imageLoader;
    private int itemViewType = 0;
    private LayoutInflater inflater;
    private List<StringPair> items;
    private boolean loadingEnded = false;

    /**
     * The list reference is kept as given, so addItems writes into the caller's list.
     */
    public ActivityAdapter(ActivityActivity activityActivity, List list, Context context) {
        this.activity = activityActivity;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        this.items = list;
        this.colors = new int[]{context.getResources().getColor(R.color.activity_blue), context.getResources().getColor(R.color.activity_red), context.getResources().getColor(R.color.activity_orange)};
    }

    public ActivityAdapter(ActivityActivity activityActivity, Context context) {
        this(activityActivity, new ArrayList(), context);
    }

    public int getItemCount() {
        int size = this.items.size();
        if (!this.loadingEnded) {
            // Example: with three items and loading not ended the count is 4, and position 3 is
            // the footer.
            size++;
        }
        return size;
    }

    // the position after the last item holds the loading footer
    public int getItemViewType(int i) {
        int type = this.itemViewType;
        if (i == this.items.size()) {
            return this.footerViewType;
        }
        return type;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (getItemViewType(i) == this.itemViewType) {
            StringPair stringPair = this.items.get(i);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.textView.setText(stringPair.getSecond());
            // Positions 0, 1, 2 and 3 get blue, red, orange and then blue again.
            itemViewHolder.textView.setTextColor(this.colors[i % 3]);
            this.imageLoader.displayImage(stringPair.getFirst(), itemViewHolder.imageView, this.displayOptions);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        // Any view type other than the two known ones gets a null holder.
        if (i == this.itemViewType) {
            itemView = this.inflater.inflate(R.layout.activity_item, viewGroup, false);
            holder = new ItemViewHolder(this, itemView);
        } else if (i == this.footerViewType) {
            itemView = this.inflater.inflate(R.layout.activity_progress_item, viewGroup, false);
            holder = new ProgressViewHolder(this, itemView);
        }
        return holder;
    }

    public void addItems(List<StringPair> list) {
        // start is read before addAll. With 5 items and 10 added, the notified range is positions
        // 5 to 14.
        int start = this.items.size();
        this.items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void hideFooter(RecyclerView recyclerView) {
        // The flag is set first, so getItemCount already leaves out the footer when RecyclerView
        // reacts to the removal. The footer was at position items.size().
        this.loadingEnded = true;
        recyclerView.getAdapter().notifyItemRemoved(this.items.size());
    }

    public boolean isLoadingEnded() {
        return this.loadingEnded;
    }
}
