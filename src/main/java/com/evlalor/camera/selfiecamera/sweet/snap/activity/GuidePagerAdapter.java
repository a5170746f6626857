/*
 * ViewPager adapter for the guide screens. It makes one ImageView per entry of the activity's page
 * image array and tracks the live views by position, so each can be removed from the container
 * when the pager drops it.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.util.HashMap;
import java.util.Map;

class GuidePagerAdapter extends PagerAdapter
{
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Maps each position to its inflated view so that destroyItem can find the view it has to
     * remove.
     */
    private Map<Integer, View> views = new HashMap<Integer, View>();

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return (view == object);
    }

    @Override
    public int getCount()
    {
        // The page count follows the image array, so adding an image adds a page.
        return activity.pageImages.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object)
    {
        // Removing the entry from the map and from the container together keeps the map free of
        // detached views.
        container.removeView(views.remove(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View currentView = activity.getLayoutInflater().inflate(R.layout.guide_pager_item, container, false);

        // The cast assumes the layout's root element is an ImageView.
        ImageView image = (ImageView) currentView;
        image.setImageResource(activity.pageImages[position]);

        views.put(position, image);
        container.addView(image);
        return image;
    }
}
