/*
 * Decodes image files at reduced resolution in two passes. A bounds-only decode reads the
 * dimensions, calculateInSampleSize picks a power-of-two factor from them, and a second decode
 * applies that factor.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.Photo;

public class RCImageUtils {

    public static Bitmap decodeSampledBitmapFromFile(Photo photo, int reqWidth, int reqHeight) {
        return decodeSampledBitmapFromFile(photo.getPath(), reqWidth, reqHeight);
    }

    /**
     * Decodes the file downsampled by the largest power of two that keeps both sides at least
     * the requested size. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Only an image that is larger than the request on at least one side is downsampled;
        // otherwise the factor stays 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: 4000×3000 with 1000×1000 requested gives halves of 2000×1500. At a factor
            // of 1 both halves are large enough, so the factor becomes 2. At 2, the height half is
            // 750, below 1000, so the loop stops and the decoded bitmap is 2000×1500.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
