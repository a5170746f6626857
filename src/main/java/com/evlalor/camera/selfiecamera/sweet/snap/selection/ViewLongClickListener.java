/*
 * Long-click handler for a holder: it passes the holder's position and adapter to the listener and
 * returns true, consuming the click, only when a listener and adapter are bound.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.selection;

import android.view.View;

class ViewLongClickListener implements View.OnLongClickListener {

	final SelectableViewHolder	holder;

	ViewLongClickListener(SelectableViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		boolean result = false;
		if (holder.itemLongClickListener != null && holder.adapter != null) {
			holder.itemLongClickListener.onItemLongClick(holder.getPosition(), holder.adapter);
			result = true;
		}
		return result;
	}
}
