/*
 * RecyclerView adapter that lists the user's custom filters from the FilterManager singleton. Each
 * row shows a preview image, a colour patch and a name. Its button gets a click listener bound to
 * that row's filter, so deleting goes through FilterItemClickListener and the activity's dialog.
 * Item count and binding read the same list, so the rows match that list's current contents.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;

class FilterAdapter extends RecyclerView.Adapter
{
    final FilterManageActivity activity;
    FilterAdapter(FilterManageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
    {
        // Every holder comes from createHolder, so the cast to FilterViewHolder holds.
        bindHolder((FilterViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public FilterViewHolder createHolder(ViewGroup parent, int viewType)
    {
        // Passing false for attachToRoot leaves it to the RecyclerView to add the row to the
        // parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_manage_item, parent, false);
        return new FilterViewHolder(this, view);
    }

    public void bindHolder(FilterViewHolder holder, int position)
    {
        // The position indexes straight into the custom filter list, so it must be below the size
        // that getItemCount reported.
        BaseFilter filter = FilterManager.getInstance().getCustomFilters().get(position);
        ImageLoader.getInstance().displayImage("file://" + filter.getPriview(), holder.preview);
        holder.colorView.setBackgroundColor(filter.getColor());
        holder.nameText.setText(filter.getName());
        // A new listener is made on each bind, so a recycled row never keeps the filter of its
        // earlier position.
        holder.actionButton.setOnClickListener(new FilterItemClickListener(this, filter));
    }

    @Override
    public int getItemCount()
    {
        return FilterManager.getInstance().getCustomFilters().size();
    }
}
