/*
 * Handles a tap on a filter row's delete button. It logs the event, refuses with a short toast
 * when the filter is active or held in app state, and otherwise opens the activity's delete
 * confirmation dialog.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;
import android.widget.Toast;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.events.MainMenuEvents;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.AppState;

class FilterItemClickListener implements View.OnClickListener
{
    final FilterAdapter adapter;
    final BaseFilter filter;

    FilterItemClickListener(FilterAdapter adapter, BaseFilter filter)
    {
        this.adapter = adapter;
        this.filter = filter;
    }

    @Override
    public void onClick(View v)
    {
        // The tap is logged before the in-use check, so refused attempts are counted too.
        MainMenuEvents.logManageDelete();

        final BaseFilter heldFilter = AppState.getInstance().getBean();
        BaseFilter currentFilter = FilterManager.getCurrent();
        // Each comparison is guarded against null. A filter counts as in use if it equals the
        // current filter or the filter held in AppState.
        boolean inUse = (currentFilter != null && filter.equals(currentFilter)) || (heldFilter != null && filter.equals(heldFilter));
        if(inUse)
            Toast.makeText(adapter.activity, R.string.warning_delete_filter_in_use, Toast.LENGTH_SHORT).show();
        else
        {
            // The view's own context is passed so the dialog is built from the row that was
            // tapped.
            adapter.activity.showDeleteDialog(v.getContext(), filter);
        }
    }
}
