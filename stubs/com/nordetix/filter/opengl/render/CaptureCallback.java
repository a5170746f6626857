// Stand-in for the maker's GL filter library: receives the captured picture.
package com.nordetix.filter.opengl.render;

import android.graphics.Bitmap;

public interface CaptureCallback {
    void onCaptured(Bitmap bitmap);
}
