/*
 * Shows a toast at once, from either a string resource id or literal text, with the duration the
 * caller passes.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
