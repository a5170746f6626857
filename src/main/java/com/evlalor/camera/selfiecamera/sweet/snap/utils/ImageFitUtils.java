/*
 * Builds a Matrix that draws a bitmap scaled to fit inside a destination rectangle, centered, and
 * rotated about its own center. getFitMatrix asks calculateFitRect for the fitted, centered
 * rectangle, with the image's sides swapped for 90 or 270 degrees. It then snaps edges within 10
 * pixels of the area to the area's edges, and scales and translates before it rotates.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageFitUtils {
    public static Matrix getFitMatrix(Bitmap source, RectF desBound, int rotateDegree) {
        boolean isSidewaysRotation = isSidewaysRotation(rotateDegree);
        Rect fitRect = calculateFitRect(source.getWidth(), source.getHeight(), desBound.width(),
                desBound.height(),
                isSidewaysRotation);
        // Snapping absorbs the truncation and ceiling in calculateFitRect, so nearly flush edges
        // touch the bounds exactly.
        snapRectToBounds(fitRect, new RectF(0, 0, desBound.width(), desBound.height()));
        float[] srcPoints = new float[]{source.getWidth() / 2f, source.getHeight() / 2f};
        float[] mappedPoints = srcPoints.clone();
        float tx = 0;
        float ty = 0;
        float scale = 0;
        Matrix matrix = new Matrix();
        if (isSidewaysRotation) {
            // In the sideways case the fitted width covers the source height. A 400x300 source at
            // 90 degrees into 300x400 gives scale 1, tx -50 and ty 50, which puts the unrotated
            // center at (150,200), the destination's center.
            scale = fitRect.width() / (float) source.getHeight();
            tx =
                    desBound.left + (desBound.width() - fitRect.height()) / 2f;
            ty =
                    desBound.top + (desBound.height() - fitRect.width()) / 2f;
        } else {
            scale = fitRect.width() / (float) source.getWidth();
            tx =
                    desBound.left + fitRect.left;
            ty =
                    desBound.top + fitRect.top;
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate(tx, ty);
        // Finds where the bitmap's center lands after scaling and translating, which becomes the
        // pivot for the rotation.
        matrix.mapPoints(mappedPoints, srcPoints);

        // The rotation is applied last and about the center, so an image already centered stays
        // centered.
        matrix.postRotate(rotateDegree, mappedPoints[0], mappedPoints[1]);
        return matrix;
    }

    private static void snapRectToBounds(Rect rect, RectF bounds) {
        if (Math.abs(rect.left - bounds.left) <= 10) {
            rect.left = (int) bounds.left;
        }
        if (Math.abs(rect.top - bounds.top) <= 10) {
            rect.top = (int) bounds.top;
        }
        if (Math.abs(rect.right - bounds.right) <= 10) {
            rect.right = (int) Math.ceil(bounds.right);
        }
        if (Math.abs(rect.bottom - bounds.bottom) <= 10) {
            rect.bottom = (int) Math.ceil(bounds.bottom);
        }
    }

    public static Rect calculateFitRect(int imageWidth, int imageHeight, float areaWidth,
                                        float areaHeight,
                                        boolean isSidewaysRotation) {
        if (isSidewaysRotation) {
            int tempLength = imageHeight;
            imageHeight = imageWidth;
            imageWidth = tempLength;
        }
        float ratioWidth = areaWidth / imageWidth;
        float ratioHeight = areaHeight / imageHeight;
        // For example, 200x100 into 100x100 gives ratios 0.5 and 1, so the scale is 0.5, the fit
        // is 100x50, and the Rect is (0,25,100,75).
        float ratioSide = Math.min(ratioWidth, ratioHeight);
        float fitWidth = imageWidth * ratioSide;
        float fitHeight = imageHeight * ratioSide;
        // Left and top are truncated while right and bottom are rounded up, so the Rect covers the
        // whole fractional fit.
        return new Rect((int) ((areaWidth - fitWidth) / 2.0f),
                (int) ((areaHeight - fitHeight) / 2.0f),
                (int) Math.ceil(fitWidth + (areaWidth - fitWidth) / 2.0f),
                (int) Math.ceil(fitHeight + (areaHeight - fitHeight) / 2.0f));
    }

    public static boolean isSidewaysRotation(int rotation) {
        return rotation == 90 || rotation == 270;
    }

}
