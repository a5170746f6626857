/*
 * Holder that sends its view's clicks and long clicks to listeners supplied on bind, and shows
 * selection through the view's selected and activated flags. The adapter must set itself and the
 * listeners before updateSelection runs or before the click handlers do anything.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.selection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SelectableViewHolder extends RecyclerView.ViewHolder {

	ItemSelectListener itemSelectListener;
	ItemLongClickListener itemLongClickListener;
	SelectableAdapter adapter;
	private View.OnClickListener clickListener = new ViewClickListener(this);
	private View.OnLongClickListener longClickListener = new ViewLongClickListener(this);
	private View itemView;

	public SelectableViewHolder(View itemView){
		super(itemView);
		this.itemView = itemView;
		this.itemView.setOnClickListener(clickListener);
		this.itemView.setOnLongClickListener(longClickListener);
	}

	protected void setItemSelectListener(ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	protected void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

	protected void setAdapter(SelectableAdapter adapter) {
		this.adapter = adapter;
	}

	public View getItemView() {
		return itemView;
	}

	/**
	 * Sets both view flags together; isSelectedState reads only the selected flag.
	 */
	public void setSelectedState(boolean selected) {
		itemView.setSelected(selected);
		itemView.setActivated(selected);
	}

	public boolean isSelectedState() {
		return itemView.isSelected();
	}

	protected void updateSelection() {
		// set default selected
		setSelectedState(getPosition() == adapter.getSelectedPosition());
	}
}
