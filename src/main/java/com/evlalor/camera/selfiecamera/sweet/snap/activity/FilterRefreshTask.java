/*
 * UI-thread task that redraws the filter management list after a filter-change message.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

class FilterRefreshTask implements Runnable
{
    final FilterMessageListener owner;

    FilterRefreshTask(FilterMessageListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
