/*
 * Puts the activity's current bitmap into its image layout, then applies the selected filter on
 * top when one is set.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

class ApplyFilterTask implements Runnable
{
    final ImagePostProductionActivity activity;

    ApplyFilterTask(ImagePostProductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // The bitmap is set before the filter, so the filter acts on the current image; any
            // exception is printed and the frame is left as it was.
            activity.imageLayout.setBitmap(activity.bitmap);
            if (activity.filter != null)
            {
                activity.imageLayout.setFilter(activity.filter);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
