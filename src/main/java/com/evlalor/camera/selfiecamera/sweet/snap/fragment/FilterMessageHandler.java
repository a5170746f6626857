/*
 * Reacts to two message tags for the filter panel. A download change refreshes the whole list on
 * the UI thread. A USE_FILTER message selects, scrolls to and redraws the filter named by its
 * source directory, then resets the AppState tag. Other tags are ignored, and every message
 * returns false.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class FilterMessageHandler implements MessageListener {
    final FilterPanelFragment fragment;

    FilterMessageHandler(FilterPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMessage(TaggedMessage msg) {
        if (msg.tag == MessageDeliverHelper.MessageTag.DOWNLOAD_FILTER_CNANGE) {
            // Without an attached activity there is no UI thread to post to, so the refresh is
            // dropped.
            if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().runOnUiThread(new AdapterRefreshRunnable2(this));
            }
        } else if (msg.tag == MessageDeliverHelper.MessageTag.USE_FILTER) {
            // The payload must be a String holding the filter's source directory name; any other
            // type fails the cast.
            String sourceDirName = (String) msg.payload;
            BaseFilter filter = FilterManager.getInstance().findBySourceDir(sourceDirName);
            // indexOf gives -1 when the found filter is not in FilterManager.getFilters(), and
            // that index is used as it is.
            int newPosition = FilterManager.getFilters().indexOf(filter);
            ((SelectableAdapter) this.fragment.filterList.getAdapter()).setItemSelected(newPosition, true);
            this.fragment.filterList.scrollToPosition(newPosition);
            this.fragment.filterList.getAdapter().notifyDataSetChanged();
            // Replaces the tag that openFilterStore set with the main activity's simple class
            // name.
            AppState.getInstance().setTag(MainActivity.class.getSimpleName());
        }
        return false;
    }
}
