/*
 * Adds single selection to a RecyclerView adapter. The adapter keeps the selected position, with
 * -1 meaning none. When the selection changes, it updates the affected holders directly if they
 * are on screen and requests a rebind otherwise. Binding hands each SelectableViewHolder the
 * listeners and this adapter, so the holder can restore its selected look and report clicks.
 * Subclasses must create SelectableViewHolder instances, because binding casts each holder to that
 * type.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.selection;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	private ItemSelectListener	itemSelectListener;
	private ItemLongClickListener	itemLongClickListener;
	/**
	 * -1 means nothing is selected.
	 */
	private int		selectedPosition	= -1;
	private RecyclerView	recyclerView;
	/**
	 * Starts true and is never changed in this class; false would make setItemSelected do nothing.
	 */
	private boolean selectable = true;

	public SelectableAdapter(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public abstract Object getItem(int position);
	@Override
	public void onBindViewHolder(VH viewHolder, int index) {
		SelectableViewHolder holder = (SelectableViewHolder) viewHolder;
		bindSelectableHolder(holder, index);
	}
	/**
	 * Selecting a new position also clears the old one. For example, moving from 2 to 5 shows 5 as
	 * selected, shows 2 as unselected and stores 5. Deselecting clears the stored position only if
	 * it matches.
	 */
	public void setItemSelected(int position, boolean selected) {
		if(selectable) {
			updateItemState(position, selected);
			if (selected) {
				if (position != selectedPosition) {
					updateItemState(selectedPosition, false);
					selectedPosition = position;
				}
			} else if(!selected) {
				if(isPositionSelected(position)) {
					selectedPosition = -1;
				}
			}
		}
	}

	private boolean isPositionSelected(int position) {
		return position != -1 && selectedPosition == position;
	}

	private void updateItemState(final int position, final boolean selected) {
		// -1, the no-selection value, is skipped, so clearing a previous selection that never
		// existed does nothing.
		if (position > -1) {
			SelectableViewHolder viewHolder = (SelectableViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
			if(viewHolder != null && viewHolder.isSelectedState() != selected) {
				viewHolder.setSelectedState(selected);
			}
			// the holder is not on screen, let the adapter rebind it
			if(position >= 0 && position < getItemCount() && viewHolder == null) {
				notifyItemChanged(position);
			}
		}
	}

	public void bindSelectableHolder(SelectableViewHolder holder, int position) {
		Log.e("adapter", "position is " + position);
		holder.setItemSelectListener(itemSelectListener);
		holder.setItemLongClickListener(itemLongClickListener);
		holder.setAdapter(this);
		// Runs after setAdapter, because updateSelection reads this adapter's selected position.
		holder.updateSelection();
	}

	public void setItemSelectListener(ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

	protected int getSelectedPosition() {
		return selectedPosition;
	}
}
