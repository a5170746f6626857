// Stand-in for the maker's moreapp library (obfuscated com.nordetix.moreapp.a.f, name kept by the
// callers): the facts for the feedback mail, and the store pages to rate the app and to see the
// developer's apps.
package com.nordetix.moreapp.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nordetix.moreapp.util.AppUtils;

import java.util.Locale;

public class f {

    /** The app's version name. */
    public static String d(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The country of the user's locale. */
    public static String f(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null ? locale.getCountry() : Locale.getDefault().getCountry();
    }

    /** The device model. */
    public static String a() {
        return Build.MODEL;
    }

    /** Opens the store page of that package, to rate it. */
    public static void b(Context context, String packageName) {
        AppUtils.openInStore(context, packageName);
    }

    /** Opens the developer's store page. */
    public static void f(Context context, String developer) {
        AppUtils.openMarket(context, "search?q=pub:" + developer, "https://play.google.com/store/apps/developer?id=" + developer);
    }
}
