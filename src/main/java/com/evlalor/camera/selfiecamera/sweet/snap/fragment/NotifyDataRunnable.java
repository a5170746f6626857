/*
 * Calls notifyDataSetChanged on the fragment's list adapter, reached through the
 * FilterMessageListener that posted it.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

class NotifyDataRunnable implements Runnable {



    @Override
    public void run() {
        listener.fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    NotifyDataRunnable(FilterMessageListener listener) {
        this.listener = listener;
    }

    private final FilterMessageListener listener;
}
