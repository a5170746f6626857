/*
 * File helpers for saved images: parent-directory creation, timestamped names and bitmap output.
 * saveBitmap creates the parent directory before writing.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtils {

    /**
     * The file must have a parent path. The result of mkdirs is ignored, so a failed creation
     * shows up only as an IOException when the stream opens.
     */
    public static void ensureParentDirectory(File file){
        File dir = file.getParentFile();
        if(!dir.exists() || !dir.isDirectory()){
            dir.mkdirs();
        }
    }

    public static String createTimestampFileName() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return "BestMe_" + dateFormat.format(date) + ".jpg";
    }

    /**
     * A null bitmap returns without writing anything. The finally block closes the stream even
     * when compress throws.
     */
    public static void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
        if(bitmap != null){
            ensureParentDirectory(file);
            OutputStream os = new FileOutputStream(file);
            try {
                bitmap.compress(format , quality, os);
                os.flush();
            } finally {
                os.close();
            }
        }
    }

}
