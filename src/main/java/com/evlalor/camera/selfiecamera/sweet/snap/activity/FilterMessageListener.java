/*
 * Message-bus listener for the filter management screen. It refreshes the filter list whenever a
 * filter-change message arrives.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class FilterMessageListener implements MessageListener
{
    final FilterManageActivity activity;

    FilterMessageListener(FilterManageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMessage(TaggedMessage message)
    {
        // The message may arrive off the UI thread, so the adapter refresh is posted to the UI
        // thread. The method returns false for every message, including the one it handles.
        if(message.tag == MessageTag.DOWNLOAD_FILTER_CNANGE)
            activity.runOnUiThread(new FilterRefreshTask(this));
        return false;
    }
}
