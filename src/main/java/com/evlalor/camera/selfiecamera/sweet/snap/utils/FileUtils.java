package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * File, asset and package helpers shared by the whole app.
 */
public class FileUtils {

    /**
     * File source of the GL filter configurations: plain files on disk.
     */
    public static final int DEFAULT = 0;

    private static final Random random = new Random();

    /**
     * Creates the parent directories and the file. Returns true only when a new file was made.
     */
    public static boolean createFileIfNeeded(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.createNewFile();
    }

    public static String readString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(is, out);
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }

    /**
     * count indices between min and max inclusive, in random order. They are all different while
     * the range holds enough values, and repeat only beyond that.
     */
    public static int[] randomIndices(int min, int max, int count) {
        List<Integer> pool = new ArrayList<Integer>();
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            if (pool.isEmpty()) {
                for (int v = min; v <= max; v++) {
                    pool.add(v);
                }
                Collections.shuffle(pool, random);
            }
            result[i] = pool.remove(pool.size() - 1);
        }
        return result;
    }

    public static PackageInfo getAppVersion(Context context) {
        return getPackageInfo(context);
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new PackageInfo();
        }
    }

    /**
     * Copies an asset file, or an asset folder with everything under it, to destPath.
     */
    public static void copyAsset(Context context, String assetPath, String destPath) {
        AssetManager am = context.getAssets();
        try {
            String[] children = am.list(assetPath);
            if (children != null && children.length > 0) {
                new File(destPath).mkdirs();
                for (String child : children) {
                    copyAsset(context, assetPath + "/" + child, destPath + "/" + child);
                }
            } else {
                InputStream in = am.open(assetPath);
                try {
                    copyToFile(in, new File(destPath));
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        if (!FileUtils2.copyFile(source.getPath(), target.getPath(), false)) {
            throw new IOException("Cannot copy " + source + " to " + target);
        }
    }

    /**
     * Java-serializes the object into a Base64 string; null when it cannot be written.
     */
    public static String serialize(Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses serialize; null when the string is not a serialized object.
     */
    public static Object deserialize(String str) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the stream to the file, creating its folders; the caller closes the stream.
     */
    public static void copyToFile(InputStream is, File target) throws IOException {
        createFileIfNeeded(target);
        OutputStream out = new FileOutputStream(target);
        try {
            copyStream(is, out);
        } finally {
            out.close();
        }
    }

    /**
     * Downloads and decodes an image over HTTP on the calling thread; null on any failure.
     */
    public static Bitmap loadImage(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The last path segment of a URL without its extension: ".../filters/pink.zip" gives "pink".
     */
    public static String getFileNameFromUrl(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Extracts the zip file into destDir. Returns 0 on success and -1 on any failure.
     */
    public static int unzip(String zipPath, String destDir) {
        try {
            File dest = new File(destDir);
            dest.mkdirs();
            java.util.zip.ZipInputStream zis = new java.util.zip.ZipInputStream(new FileInputStream(zipPath));
            try {
                java.util.zip.ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    File out = new File(dest, entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        copyToFile(zis, out);
                    }
                }
            } finally {
                zis.close();
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Creates the parent directories and the file. Returns true only when a new file was made.
     */
    public static boolean createNewFile(File file) throws IOException {
        return createFileIfNeeded(file);
    }

    /**
     * Deletes the file and its entry in the media store. Returns whether the file was deleted.
     */
    public static boolean deleteFile(Context context, String path) {
        boolean deleted = new File(path).delete();
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * Sends the image to the app with ACTION_SEND; a toast asks to install it when it can't take
     * the image.
     */
    public static void shareImageToApp(Context context, String packageName, Uri uri) {
        try {
            ShareUtils.shareImageToPackage(context, packageName, uri, null);
        } catch (Exception e) {
            ToastUtils.show(context, R.string.toast_install, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The image loader's display options: cached in memory and on disk, EXIF rotation applied.
     */
    public static DisplayImageOptions.Builder createDisplayImageOptionsBuilder() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
