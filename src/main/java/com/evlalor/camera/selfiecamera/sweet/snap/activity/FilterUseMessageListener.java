/*
 * Message-bus listener for the editor screen that reacts to a request to use a filter. It looks
 * the filter up by the identifier in the payload, selects it in the activity and brings the editor
 * back to the top of the task.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.content.Intent;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper.MessageTag;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageListener;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

class FilterUseMessageListener implements MessageListener
{
    final ImagePostProductionActivity activity;

    FilterUseMessageListener(ImagePostProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMessage(TaggedMessage message)
    {
        if(message.tag == MessageTag.USE_FILTER)
        {
            // The payload must be a String, and it is matched against each filter's source
            // directory.
            String uuid = (String) message.payload;
            FilterManager.getInstance();
            BaseFilter filter = FilterManager.findBySourceDir(uuid);
            // An identifier that matches no filter is ignored, and no navigation happens.
            if(filter != null)
            {
                activity.onFilterSelected(filter);
                Intent intent = new Intent(activity, ImagePostProductionActivity.class);
                // CLEAR_TOP closes any activities above an existing editor instance, so the user
                // comes back to it with the new filter.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
        return false;
    }
}
