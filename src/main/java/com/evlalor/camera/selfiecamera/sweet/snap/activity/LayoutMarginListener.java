/*
 * Centres the top frame vertically in the space above a moving position by setting its bottom
 * margin each time the position changes.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.widget.OnPositionChangedListener;

class LayoutMarginListener implements OnPositionChangedListener
{
    final MainActivity activity;

    LayoutMarginListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int y)
    {
        View frame = activity.findViewById(R.id.topFrame);
        // Half the leftover space becomes the bottom margin. For example, y=600 and a height of
        // 200 give 200, while y=100 gives -50, which is clamped to 0.
        int margin = (y - frame.getHeight()) / 2;
        if (margin < 0)
        {
            margin = 0;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        frame.setLayoutParams(params);
    }
}
