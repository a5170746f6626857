package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils2 {
    /**
     * Set once through setAppContext; openInputStream's assets branch depends on it.
     */
    private static Context appContext;

    public static void setAppContext(Context appContext) {
        FileUtils2.appContext = appContext;
    }

    /**
     * Creates the directory if needed and an empty file inside it.
     *
     * @return the file, or null if the directory could not be created.
     */
    public static File createFile(String path, String filename) {
        File file = new File(path);
        File result = new File(file, filename);
        boolean isSuccess = false;
        if (file.exists() && file.isDirectory()) {
            isSuccess = true;
        } else {
            // isSuccess is false at this point, so the result is exactly what mkdirs returned.
            isSuccess = isSuccess || file.mkdirs();
        }

        if (isSuccess) {
            try {
                // The boolean from createNewFile is ignored, so a file that already exists is
                // returned as it is, not emptied.
                result.createNewFile();
            } catch (IOException e) {
                // sneakyThrow throws by itself; the throw keyword only tells the compiler that
                // this path ends.
                throw sneakyThrow(e);
            }
        } else {
            return null;
        }
        return result;
    }

    public static String readFileToString(String fileName) {
        // Returns null for an empty name or for a path that File cannot find on disk.
        if (TextUtils.isEmpty(fileName) || !new File(fileName).exists()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = openInputStream(fileName);
            if (is != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                try {
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line endings and nothing is added back, so the lines "a"
                        // and "b" come back as "ab".
                        sb.append(line);
                    }
                } finally {
                    reader.close();
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            // After an IOException, whatever had been read so far is returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * @param fileName The filePath of the file which want to read.
     * @return The {@link InputStream} of this file.
     */
    public static InputStream openInputStream(String fileName) {
        InputStream is = null;
        try {
            if (fileName.startsWith("assets://")) {
                fileName = fileName.replaceFirst("assets://", "");
                is = appContext.getAssets().open(fileName);
            } else if (fileName.startsWith("file://")) {
                fileName = fileName.replaceFirst("file://", "");
                is = new FileInputStream(new File(fileName));
            } else {
                is = new FileInputStream(new File(fileName));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null on failure; the caller owns the stream and must close it.
        return is;
    }

    public static Object fromJson(String json, Class<?> cls) {
        Object object = null;
        try {
            object = new Gson().fromJson(json, cls);
        } catch (Exception e) {
            // Any parse error is logged and null is returned in place of an exception.
            Log.e("Exception==", "" + e.getMessage());
            e.printStackTrace();
        }
        return object;
    }

    /**
     * @param path the path which directory you want to create.
     */
    public static void makeDirs(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes the directory and everything in it.
     *
     * @return true if the path was an existing directory.
     */
    public static boolean deleteDirectory(String path) {
        boolean wasDirectory = false;
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            File[] lists = dir.listFiles();
            // Children are removed depth first, because File.delete cannot remove a directory that
            // is not empty.
            for (File file : lists) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirectory(file.getAbsolutePath());
                    file.delete();
                }
            }
            // True once the path was an existing directory, even if some deletions failed.
            wasDirectory = true;
            dir.delete();
        }

        return wasDirectory;
    }

    /**
     * @return the file of current timestamp.
     */
    public static File createTimestampFile() {
        // Only builds the path under AppConfig.tempDir, named after the current millisecond;
        // nothing is created on disk.
        return new File(AppConfig.tempDir, "" + System.currentTimeMillis());
    }

    public static synchronized File createSaveFile() {
        return new File(ApplicationPreference.getSavePath(),
                ImageFileUtils.createTimestampFileName());
    }

    /**
     * @param fromFile the file which want to be copied.
     * @param toFile   the destination file after copying.
     * @param rewrite  whether an existing destination file is deleted before copying.
     * @return if copy success.
     */
    public static boolean copyFile(String fromFile, String toFile, boolean rewrite) {
        File fromFiles = new File(fromFile);

        if (!fromFiles.exists() && !fromFiles.isFile()) {
            return false;
        }

        File toFiles = new File(toFile);
        // Missing parent directories are created only when the destination does not exist yet.
        if (!toFiles.exists()) {
            if (!toFiles.getParentFile().exists())
                if (!toFiles.getParentFile().mkdirs()) {
                    return false;
                }
        } else {
            // Deleting first happens only with rewrite. Either way, the FileOutputStream opened
            // below truncates an existing destination before writing.
            if (rewrite) {
                File toDelete = new File(toFile);
                toDelete.delete();
            }
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(fromFiles);
            out = new FileOutputStream(toFiles);
            // Copies in 1024-byte chunks, writing exactly the c bytes each read returned.
            byte[] bt = new byte[1024];
            int c;
            while ((c = in.read(bt)) != -1) {
                out.write(bt, 0, c);
            }
            return true;

        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static boolean createFileWithParents(File file) {
        boolean result = false;
        // Goes ahead only if the file is missing or the path is a directory; an existing regular
        // file yields false.
        if (!file.exists() || file.isDirectory()) {
            boolean isSuccess = false;
            File parentFile = file.getParentFile();
            if (parentFile.exists() && parentFile.isDirectory()) {
                isSuccess = true;
            } else {
                isSuccess = isSuccess || parentFile.mkdirs();
            }

            if (isSuccess) {
                try {
                    // createNewFile returns false when the path already exists, which includes the
                    // directory case.
                    result = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                return result;
            }
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed. The
        // cast is erased at runtime, so the original checked exception propagates unchanged.
        throw (T) thrown;
    }


}
