// Stand-in for the maker's moreapp library (com.nordetix.moreapp.util.ImageLoadTask): loads a
// picture from a Uri off the UI thread. The content is copied to tempPath, then decoded
// downsampled (by a power of two) to fit maxWidth x maxHeight. The handler gets exactly one
// message: okWhat with the Bitmap as obj, or failWhat.
package com.nordetix.moreapp.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageLoadTask {
    private final Activity activity;
    private final Handler handler;
    private final int okWhat;
    private final int failWhat;

    public ImageLoadTask(Activity activity, Handler handler, int okWhat, int failWhat) {
        this.activity = activity;
        this.handler = handler;
        this.okWhat = okWhat;
        this.failWhat = failWhat;
    }

    public void load(Uri uri, String tempPath, int maxWidth, int maxHeight) {
        TaskExecutor.getInstance().execute(new ImageLoadRunnable(this, uri, tempPath, maxWidth, maxHeight));
    }

    /** Runs on a background thread. */
    void loadNow(Uri uri, String tempPath, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        try {
            File temp = new File(tempPath);
            copy(uri, temp);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(temp, options);
            int sample = 1;
            while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = decode(temp, options);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            handler.obtainMessage(okWhat, bitmap).sendToTarget();
        } else {
            handler.obtainMessage(failWhat).sendToTarget();
        }
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void copy(Uri uri, File target) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
