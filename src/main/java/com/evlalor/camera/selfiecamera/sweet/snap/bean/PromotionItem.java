/*
 * Base type for promotion entries, taking its fields from a PromotionBuilder. openOrInstall
 * launches the target app when it is installed. Otherwise it opens the app's store page and logs a
 * store visit. A click is logged in both cases. Equality depends only on the name.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.content.Context;

import com.nordetix.moreapp.util.AppUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.events.PromotionLogger;

public abstract class PromotionItem {
    private final String packageName;
    private PromotionBuilder builder;
    private final String name;
    private int iconRes;
    private int position;
    private boolean enabled;

    PromotionItem(PromotionBuilder builder) {
        name = builder.name;
        packageName = builder.packageName;
        this.builder = builder;
        enabled = builder.enabled;
        iconRes = builder.iconRes;
        position = builder.position;
    }

    /**
     * When the app is not installed, the store log is written before the click log.
     */
    public void openOrInstall(Context context) {
        if (AppUtils.isAppInstalled(context, packageName)) {
            AppUtils.launchApp(context, packageName);
        } else {
            AppUtils.openInStore(context, packageName);
            PromotionLogger.logToStore(name, position);
        }
        PromotionLogger.logClick(name, position);
    }

    public String getName() {
        return name;
    }

    /**
     * Items with the same name are equal even when icon, position or enabled state differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PromotionItem) {
            return ((PromotionItem) o).getName().equals(getName());
        }
        return false;
    }
}
