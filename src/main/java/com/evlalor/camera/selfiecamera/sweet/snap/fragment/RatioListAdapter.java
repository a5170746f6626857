/*
 * RecyclerView adapter for the photo pane picker. Positions 0 to 2 are fixed entries drawn from
 * local drawables, position 3 is a disabled entry with the more_one icon, and each later position
 * maps to one preset of AppConfig.panePresets. Binding goes through SelectableAdapter's
 * bindSelectableHolder, which this class extends to rotate the row, set its icon and show or hide
 * its badge. The badge depends on RatioListFragment.hasEmojiAndFourPanes and on the emoji-clicked
 * preference.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableViewHolder;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.RotationUtils;

/**
 * 相框列表列表适配器
 */
class RatioListAdapter extends SelectableAdapter {
    private Context context;
    /**
     * Holds the AppConfig.panePresets array itself, not a copy, so changes to its elements show up
     * here; its length sets the row count.
     */
    private PhotoPaneRoot[] paneRoots;
    private String packageName;
    private LayoutInflater inflater;
    final RatioListFragment fragment;

    @Override
    public Object getItem(int position) {
        // Null for positions 0 to 3, which have no preset.
        return getPaneRoot(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSelectableHolder((SelectableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSelectableHolder(parent, viewType);
    }

    public RatioListAdapter(RatioListFragment fragment,RecyclerView recyclerView, Context context) {

        super(recyclerView);
        this.fragment=fragment;
        paneRoots = AppConfig.panePresets;
        this.inflater = LayoutInflater.from(context);
        this.packageName = context.getPackageName();
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0L;
    }

    public PhotoPaneRoot getPaneRoot(int position){
        // Position p above 3 maps to preset p - 4: position 4 gives paneRoots[0], and the last
        // position, 3 + length, gives paneRoots[length - 1].
        return position > 3 ? paneRoots[position - 3 -1] : null;
    }

    @Override
    public int getItemCount() {
        // Three fixed entries, the entry at position 3, and one per preset; with 5 presets this
        // gives 9 rows, positions 0 to 8.
        return 3 + paneRoots.length + 1;
    }

    @Override
    public void bindSelectableHolder(SelectableViewHolder holder, int position) {
        super.bindSelectableHolder(holder, position);
       // The cast holds because createSelectableHolder only builds RatioViewHolder.
       RatioViewHolder ratioViewHolder = (RatioViewHolder) holder;
        View item = ratioViewHolder.getItemView();
        // Rotation is reapplied on every bind, so recycled rows follow the current RotationUtils
        // value.
        item.setRotation(RotationUtils.getRotation());
        // Only position 3 is disabled.
        item.setEnabled(position != 3);
        ratioViewHolder.icon.setImageDrawable( getItemDrawable(position));
        ratioViewHolder.badge.setVisibility(shouldHideBadge(position) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true, hiding the badge, for positions 0 to 3 and for presets that fail
     * hasEmojiAndFourPanes.
     */
    private boolean shouldHideBadge(int position) {
        if (position>3) {
        	PhotoPaneRoot paneRoot = getPaneRoot(position);
			if (fragment.hasEmojiAndFourPanes(paneRoot)) {
				//已经点击过了就不需要小红点了
				return ApplicationPreference.isEmojiClicked();
			}
		}
        return true;
    }

    public SelectableViewHolder createSelectableHolder(ViewGroup parent, int viewType) {
    	// Inflated with attachToRoot false because RecyclerView attaches rows itself.
    	return new RatioViewHolder(this,inflater.inflate(R.layout.item_photo_pane_shape, parent, false));
    }

    /**
     * Positions above 3 use the preset's own preview and 0, 1 and 2 use fixed drawables; position
     * 3 is the only bound position that reaches the else branch.
     */
    private Drawable getItemDrawable(int position){
        Drawable drawable;
        if(position > 3){
            drawable = getPaneRoot(position).getPreviewDrawable(context.getResources(), packageName);
        }else if(position == 2){
            drawable = context.getResources().getDrawable(R.drawable.pane_2_vertical_normal);
        }else if(position == 1){
            drawable = context.getResources().getDrawable(R.drawable.pane_2_horizontal_normal);
        }else if(position == 0){
            drawable = context.getResources().getDrawable(R.drawable.pane_1);
        }else{
            drawable = context.getResources().getDrawable(R.drawable.more_one);
        }
        return drawable;
    }

}
