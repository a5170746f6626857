/*
 * Runs when the user confirms deleting a custom filter. It removes the filter from the manager,
 * deletes its source directory on disk and refreshes the list. It then broadcasts a filter-change
 * message so that other listeners, such as FilterMessageListener, refresh as well.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.DialogInterface;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class FilterDeleteListener implements DialogInterface.OnClickListener
{
    final FilterManageActivity activity;
    final BaseFilter filter;

    FilterDeleteListener(FilterManageActivity activity, BaseFilter filter)
    {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The filter is removed from the manager before the adapter is notified, so the refreshed
        // count leaves out the deleted row.
        FilterManager.getInstance().removeFilter(filter);
        FileUtils2.deleteDirectory(filter.getSourceDir());
        activity.adapter.notifyDataSetChanged();
        // The broadcast has no payload; receivers only check its tag.
        MessageDeliverHelper.getInstance().deliver(new TaggedMessage(MessageTag.DOWNLOAD_FILTER_CNANGE, null));
    }
}
