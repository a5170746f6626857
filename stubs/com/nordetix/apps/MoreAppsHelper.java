// Stand-in for the maker's cross-promotion library (com.nordetix.apps): the "more apps" button it
// attaches to a screen. No promotion is shown; the helper keeps what it was asked to attach.
package com.nordetix.apps;

import android.app.Activity;

public class MoreAppsHelper {
    private static final MoreAppsHelper INSTANCE = new MoreAppsHelper();

    private String attachedScreen;
    private int titleResId;
    private int iconResId;

    private MoreAppsHelper() {
    }

    public static MoreAppsHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, int titleResId, int iconResId, boolean first, boolean second, String screen) {
        this.attachedScreen = screen;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }
}
