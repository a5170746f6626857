/*
 * Switches the editor's toolbar button between back and save modes. Its icon and click listener
 * are changed together, so the button always acts the way its icon shows.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

class UpdateButtonIconTask implements Runnable
{
    final ImagePostProductionActivity activity;
    final boolean saved;

    UpdateButtonIconTask(ImagePostProductionActivity activity, boolean saved)
    {
        this.activity = activity;
        this.saved = saved;
    }

    @Override
    public void run()
    {
        // Once the image is saved, the button shows a back arrow and uses the toolbar listener.
        // Otherwise it shows the save icon and uses the save listener.
        if (saved)
        {
            ((ImageButton) activity.findViewById(R.id.toolBar)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_back_24dp));
            activity.findViewById(R.id.toolBar).setOnClickListener(activity.toolbarClickListener);
        } else
        {
            ((ImageButton) activity.findViewById(R.id.toolBar)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_save));
            activity.findViewById(R.id.toolBar).setOnClickListener(activity.saveClickListener);
        }
    }
}
