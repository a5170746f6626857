// Stand-in for the maker's cross-promotion library (com.nordetix.apps): the "more apps" button it
// attaches to a screen. No promotion is shown.
package com.nordetix.apps;

import android.app.Activity;

public class MoreAppsHelper {
    private static final MoreAppsHelper INSTANCE = new MoreAppsHelper();

    private MoreAppsHelper() {
    }

    public static MoreAppsHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, int titleResId, int iconResId, boolean first, boolean second, String screen) {
    }
}
