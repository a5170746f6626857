/*
 * Blurs a mutable ARGB_8888 copy of a bitmap by loading all its pixels into one int array. A
 * horizontal pass writes per-channel results into separate r, g and b arrays. A vertical pass over
 * those arrays then writes the blurred colour back into the pixel array, keeping each pixel's
 * original alpha. Each pass slides a window of 2·radius+1 samples along a row or column, keeping a
 * weighted sum plus separate sums of the leaving and entering halves, so each step costs the same
 * whatever the radius. The stack ring buffer and the vmin index table are shared by both passes.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.graphics.Bitmap;

/**
 * Stack blur: a horizontal then a vertical pass with a triangle-weighted running sum. The alpha of
 * each pixel is kept.
 */
public class StackBlur {

    /**
     * Returns a blurred ARGB_8888 copy; the given bitmap is left as it is.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        // copy returns a new mutable bitmap, so the setPixels at the end writes only to the copy
        // and source keeps its pixels.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        // div is the window length: radius samples on each side plus the centre, so radius 2 gives
        // 5.
        int div = radius + radius + 1;
        int r1 = radius + 1;
        int[] r = new int[w * h];
        int[] g = new int[w * h];
        int[] b = new int[w * h];
        int[] vmin = new int[Math.max(w, h)];

        // dv[sum] = sum / total weight, where the weights 1..r+1..1 add up to (r + 1)^2
        int divsum = r1 * r1;
        // A channel is at most 255, so a weighted sum is at most 255 * divsum and 256 * divsum
        // entries cover every index; with radius 2 the weights 1, 2, 3, 2, 1 give divsum 9, and a
        // sum of 900 looks up 100.
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < dv.length; i++) {
            dv[i] = i / divsum;
        }

        // Ring buffer of the div samples now in the window, each holding r, g and b; stackpointer
        // marks the centre sample.
        int[][] stack = new int[div][3];
        int rsum, gsum, bsum, rinsum, ginsum, binsum, routsum, goutsum, boutsum;
        int stackpointer, p, yi = 0, yw = 0;
        int[] sir;

        for (int y = 0; y < h; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (int i = -radius; i <= radius; i++) {
                // Positions left of 0 or right of wm are clamped, so the edge pixel is repeated to
                // fill the window at each end of the row.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = p & 0x0000ff;
                int rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // Samples right of the centre form the in-sum, and the centre plus those left of
                // it form the out-sum; when the window slides, subtracting the out-sum and adding
                // the in-sum lowers each left weight by one and raises each right weight by one.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Dropping the out-sum lowers every weight by one; the oldest sample, now at
                // weight 0, is then taken out of the out-sum and its slot is reused for the
                // entering pixel.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                // The index of the pixel entering the window depends only on x, so it is computed
                // during the first row and reused for every later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = p & 0x0000ff;

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // The sample just right of the old centre becomes the new centre, so it moves from
                // the in-sum to the out-sum.
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += w;
        }

        // The vertical pass reads the horizontal results from r, g and b rather than from pix, so
        // it blurs rows that are already blurred.
        for (int x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                int rbs = r1 - Math.abs(i);
                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing once it reaches row hm, so when the image is shorter than the
                // window, the last row is repeated.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (int y = 0; y < h; y++) {
                // The alpha byte comes from the original pixel, so transparency is unchanged while
                // red, green and blue come from the vertical sums.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // vmin is reused here as row offsets (row index times w), filled while x is 0
                    // and shared by later columns; its size of max(w, h) fits both passes.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
