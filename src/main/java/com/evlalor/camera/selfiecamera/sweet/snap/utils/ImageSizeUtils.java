/*
 * Scales an image size against the screen width while keeping its aspect ratio.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;

public class ImageSizeUtils {

    public static int[] calcScaledSize(int w, int h){
        int max = Math.max(w, h);
        int targetWidth = (int) (0.37037036f * AppConfig.screenWidth);
        // For example, screenWidth 1000 gives 370, and w=800, h=600 then gives width 740 and
        // height 555.
        targetWidth = (int) (max / 400f * targetWidth);
        int targetHeight = (int) ( h / (float) w * targetWidth);
        return new int[]{targetWidth, targetHeight};
    }

}
