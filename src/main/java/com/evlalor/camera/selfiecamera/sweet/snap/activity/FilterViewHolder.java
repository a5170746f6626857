/*
 * Row holder for the custom filter list. It finds the row's preview, colour patch, name and delete
 * button once, when the row is created, so binding only sets their contents.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class FilterViewHolder extends RecyclerView.ViewHolder
{
    final FilterAdapter adapter;
    ImageView preview;
    View colorView;
    TextView nameText;
    ImageButton actionButton;

    public FilterViewHolder(FilterAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        preview = (ImageView) itemView.findViewById(R.id.filter_preview);
        colorView = itemView.findViewById(R.id.color_patch);
        nameText = (TextView) itemView.findViewById(R.id.filter_name_text);
        // Bound by FilterAdapter to a FilterItemClickListener, which checks whether the filter is
        // in use before it offers deletion.
        actionButton = (ImageButton) itemView.findViewById(R.id.delete_button);
    }
}
