package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.nordetix.filter.opengl.OpenGLFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;

public class BitmapUtils {

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws the chosen watermark into the bottom-right corner of the bitmap, a quarter of its
     * width wide. "watermark_none", a name without a drawable or an immutable bitmap get nothing.
     */
    public static void applyWatermark(Context context, Bitmap bitmap) {
        String name = ApplicationPreference.getWatermark();
        if (bitmap == null || !bitmap.isMutable() || ApplicationPreference.NO_WATERMARK.equals(name)) {
            return;
        }
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resId == 0) {
            return;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        int width = bitmap.getWidth() / 4;
        int height = width;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        int margin = bitmap.getWidth() / 40;
        int right = bitmap.getWidth() - margin;
        int bottom = bitmap.getHeight() - margin;
        drawable.setBounds(right - width, bottom - height, right, bottom);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        canvas.setBitmap(null);
    }

    /**
     * True when the bitmap has the same width/height ratio as width x height, within 1%.
     */
    public static boolean matchesAspectRatio(Bitmap bitmap, int width, int height) {
        float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        float ratio = (float) width / height;
        return Math.abs(bitmapRatio - ratio) <= ratio * 0.01f;
    }

    /**
     * Decodes a captured JPEG frame, crops it to region (fractions of the frame; left > right
     * means mirrored), flips it when mirrored, turns it by angle and runs it through the filter.
     * deviceRotation is the device turn at the shot; callers use it to fit the result to a pane.
     */
    public static Bitmap decodeWithFilter(Context context, byte[] data, int angle, RectF region, boolean mirrored, int deviceRotation,
                                          BaseFilter filter, boolean filterFlag, boolean lomoEnabled) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap frame = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int w = frame.getWidth();
        int h = frame.getHeight();
        Rect crop = new Rect(0, 0, w, h);
        if (region != null && region.width() != 0 && region.height() != 0) {
            crop.set(Math.round(Math.min(region.left, region.right) * w), Math.round(region.top * h),
                    Math.round(Math.max(region.left, region.right) * w), Math.round(region.bottom * h));
            crop.intersect(0, 0, w, h);
        }
        Matrix matrix = new Matrix();
        if (mirrored) {
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(angle);
        Bitmap bitmap = Bitmap.createBitmap(frame, crop.left, crop.top, crop.width(), crop.height(), matrix, true);
        if (filter != null) {
            filter.setLomoEnable(lomoEnabled);
            OpenGLFilter openGLFilter = filter.getOpenGLFilter(context);
            if (openGLFilter != null) {
                bitmap = openGLFilter.filterBitmap(context, bitmap, filterFlag);
            }
        }
        return bitmap;
    }
}
