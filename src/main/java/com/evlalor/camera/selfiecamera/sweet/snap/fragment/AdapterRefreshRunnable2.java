/*
 * Refreshes every row of the fragment's filter list when run; FilterMessageHandler posts it to the
 * UI thread.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

class AdapterRefreshRunnable2 implements Runnable {
    final FilterMessageHandler handler;

    AdapterRefreshRunnable2(FilterMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.fragment.filterList.getAdapter().notifyDataSetChanged();
    }
}
