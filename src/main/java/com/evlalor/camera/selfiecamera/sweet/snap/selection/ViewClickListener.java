/*
 * Click handler for a holder: it first marks the holder's position as selected in the adapter,
 * then notifies the select listener, and it ignores clicks until bind has supplied both.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.selection;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

	final SelectableViewHolder	holder;

	ViewClickListener(SelectableViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.itemSelectListener != null && holder.adapter != null) {
			holder.adapter.setItemSelected(holder.getPosition(), true);
			holder.itemSelectListener.onItemSelected(holder.getPosition(), holder.adapter);
		}
	}
}
