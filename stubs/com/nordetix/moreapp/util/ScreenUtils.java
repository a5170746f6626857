// Stand-in for the maker's moreapp library (com.nordetix.moreapp.util.ScreenUtils): screen sizes.
package com.nordetix.moreapp.util;

import android.app.Activity;
import android.content.res.Resources;

public class ScreenUtils {

    /** The status bar height in pixels, from the system dimen; 0 when the system has none. */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
