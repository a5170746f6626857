// Stand-in for the maker's GL filter library (com.nordetix.filter.opengl): the base filter.
// No shader runs, and its settings change nothing.
package com.nordetix.filter.opengl;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONObject;

public abstract class OpenGLFilter {
    public void setFilterProgress(int progress) {
    }

    public void setConfig(Context context, JSONObject config) {
    }

    /**
     * Returns a mutable copy of the bitmap; the stand-in applies no effect. The flag is passed on
     * unused.
     */
    public Bitmap filterBitmap(Context context, Bitmap bitmap, boolean flag) {
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, true);
    }
}
