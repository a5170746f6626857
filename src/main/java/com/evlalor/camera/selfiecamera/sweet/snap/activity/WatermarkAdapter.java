/*
 * Selectable list of watermark names, each shown as the drawable resource of the same name, built
 * on SelectableAdapter for selection state. The constructor copies the names and marks the given
 * one selected. Binding lets the base class apply selection first, then sets the image. Holders
 * come from createItemViewHolder, which inflates the watermark_item layout.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class WatermarkAdapter extends SelectableAdapter {
    final WatermarkActivity activity;
    /**
     * Names are copied into this list, so later changes to the passed array do not show here.
     */
    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return getName(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindSelectableHolder((SelectableViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public WatermarkAdapter(WatermarkActivity watermarkActivity, RecyclerView recyclerView, String[] names, String selected) {
        super(recyclerView);
        this.activity = watermarkActivity;
        this.items.addAll(Arrays.asList(names));
        // indexOf gives -1 when selected is not among the names, and that value is passed to
        // setItemSelected unchanged.
        setItemSelected(this.items.indexOf(selected), true);
        this.inflater = LayoutInflater.from(watermarkActivity);
    }

    public String getName(int i) {
        return this.items.get(i);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void bindSelectableHolder(SelectableViewHolder selectableViewHolder, int i) {
        // Base binding runs first, so selection state is applied before the image is set.
        super.bindSelectableHolder(selectableViewHolder, i);
        WatermarkViewHolder watermarkViewHolder = (WatermarkViewHolder) selectableViewHolder;
        // The name is looked up as a drawable in the app's own package, and getIdentifier returns
        // 0 when no such resource exists.
        int identifier = this.activity.getResources().getIdentifier(getName(i), "drawable", this.activity.getPackageName());
        // When no matching drawable exists, the image view is left as it was.
        if (identifier != 0) {
            watermarkViewHolder.getImageView().setImageResource(identifier);
        }
    }

    public SelectableViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new WatermarkViewHolder(this, this.inflater.inflate(R.layout.watermark_item, viewGroup, false));
    }
}
