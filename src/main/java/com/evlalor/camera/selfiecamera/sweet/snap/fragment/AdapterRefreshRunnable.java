/*
 * Refreshes the adapter of the sticker list fragment it reaches through the given
 * FilterChangeListener, which posts it to the UI thread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

class AdapterRefreshRunnable implements Runnable{

	final FilterChangeListener listener;
	AdapterRefreshRunnable( FilterChangeListener filterChangeListener) {
		listener=filterChangeListener;
	}

	@Override
	public void run() {
		listener.fragment.adapter.notifyDataSetChanged();
	}
	
}
