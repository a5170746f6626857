// Stand-in for the maker's moreapp library (com.nordetix.moreapp.util.AppUtils): installed-app
// checks and launching through the PackageManager, and store pages through market:// intents.
package com.nordetix.moreapp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

    /** The id the maker's servers know this app by: its package name. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the app's launcher activity; does nothing when it has none. */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    /** Opens the app's store page, in the store app or else in the browser. */
    public static void openInStore(Context context, String packageName) {
        openMarket(context, "details?id=" + packageName, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /** Opens market://&lt;query&gt;; without a store app, opens webUrl instead. */
    public static void openMarket(Context context, String query, String webUrl) {
        try {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
