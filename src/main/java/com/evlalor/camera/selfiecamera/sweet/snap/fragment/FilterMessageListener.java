/*
 * Handles MessageDeliverHelper messages for the filter list fragment. A DOWNLOAD_FILTER_CNANGE
 * message refreshes the whole list on the UI thread. A USE_FILTER message selects the filter found
 * by its source directory and scrolls to it. In both cases onMessage returns false.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import com.evlalor.camera.selfiecamera.sweet.snap.activity.MainActivity;
import com.evlalor.camera.selfiecamera.sweet.snap.selection.SelectableAdapter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class FilterMessageListener implements MessageListener {

    @Override
    public boolean onMessage(TaggedMessage taggedMessage) {
        if (taggedMessage.tag == MessageTag.DOWNLOAD_FILTER_CNANGE) {
            // Skipped once the fragment is detached; runOnUiThread posts the adapter refresh to
            // the main thread.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new NotifyDataRunnable(this));
            }
        } else if (taggedMessage.tag == MessageTag.USE_FILTER) {
            // For USE_FILTER, the payload is cast to a String source directory.
            String sourceDir = (String)taggedMessage.payload;
            BaseFilter filter = FilterManager.getInstance().findBySourceDir(sourceDir);
            int position = FilterManager.getFilters().indexOf(filter);
            ((SelectableAdapter)fragment.recyclerView.getAdapter()).setItemSelected(position,true);
            fragment.recyclerView.scrollToPosition(position);
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
            // Replaces the AppState tag set by openFilterStore with MainActivity's simple name.
            AppState.getInstance().setTag(MainActivity.class.getSimpleName());

        }
        return false;
    }

    FilterMessageListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Also read by NotifyDataRunnable to reach the list.
     */
    final FilterListFragment fragment;
}
