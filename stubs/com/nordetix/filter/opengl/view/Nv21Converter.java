// Part of the GLPreviewView stand-in: NV21 (YUV 4:2:0, interleaved V/U) to ARGB in plain Java.
package com.nordetix.filter.opengl.view;

import android.graphics.Rect;

class Nv21Converter {

    /**
     * Converts the pixels of the frame inside crop (BT.601, video range) to ARGB, row by row.
     */
    static int[] toArgb(byte[] nv21, int width, int height, Rect crop) {
        int[] argb = new int[crop.width() * crop.height()];
        int frameSize = width * height;
        int i = 0;
        for (int y = crop.top; y < crop.bottom; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = crop.left; x < crop.right; x++) {
                int luma = Math.max(0, (nv21[y * width + x] & 0xff) - 16) * 1192;
                int uvIndex = uvRow + (x & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int r = clamp((luma + 1634 * v) >> 10);
                int g = clamp((luma - 833 * v - 400 * u) >> 10);
                int b = clamp((luma + 2066 * u) >> 10);
                argb[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
