package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    public static final String SDCARD_FILE_PATH_HEAD = "file://";
    public static final String ASSETS_FILE_PATH_HEAD = "assets://";
    /**
     * Set by init and used for asset access and as the fallback Activity; it must be an Activity
     * for getDisplayMatrics(null) to work.
     */
    private static Context globalContext;

    public static void init(Context ctx){
        globalContext = ctx;
    }

    /**
     * Fills the metrics of the default display through the given Activity's window manager, or
     * through the stored context when null is passed.
     */
    public static DisplayMetrics getDisplayMatrics(Activity referentActivity){
        if (referentActivity == null){
            referentActivity = ((Activity)globalContext);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        referentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 파일 삭제
     * */
    public static void deleteFile(String path) {
        File targetFile = new File(path);//삭제할 파일 가져오기
        // Only regular files are removed; a directory or missing path is left as it is, and the
        // result of delete is not reported.
        if(targetFile != null &&
                targetFile.isFile()){
            targetFile.delete();
        }

    }

    /**
     * 파일 정보 읽음
     * */
    public static String readTextFile(String fileName) {
        // Concatenates every line of the resolved stream; readLine drops line terminators, so
        // "a\nb" comes back as "ab". When no stream is resolved, building the reader throws
        // NullPointerException, which is logged, and the empty string is returned.
        StringBuilder sb = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(readFileDataStream(fileName)));
            String row;

            try {
                while ((row = br.readLine()) != null) {
                    sb.append(row);
                }
            } finally {
                br.close();
            }
        } catch (IOException e) {
            Log.e("FileUtil", "IOException: fileName: " + fileName);
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e("FileUtil", "NullPointerException: fileName: " + fileName);
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * inputStream 読み込み
     * */
    public static InputStream readFileDataStream(String fileName) {
        InputStream inputStream = null;
        try {
            if (fileName != null) {
                if (fileName.startsWith(ASSETS_FILE_PATH_HEAD)) {
                    fileName = fileName.replaceFirst(ASSETS_FILE_PATH_HEAD, "");
                    inputStream = globalContext.getAssets().open(fileName);
                } else if (fileName.startsWith(SDCARD_FILE_PATH_HEAD)) {
                    fileName = fileName.replaceFirst(SDCARD_FILE_PATH_HEAD, "");
                    inputStream = new FileInputStream(new File(fileName));
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inputStream;
    }
    /**
     * 创建文件夹 创建一个目录，该目录和其父目录都将被创建.
     */
    public static void createFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

    }


    /**
     * 保存bitmap到指定路径
     */
    public static void saveBitmap(Bitmap bitmap, String path) {


        // Any existing file is removed first, then the bitmap is written as JPEG at quality 90;
        // the parent folder must already exist, which createFolder can ensure.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);

            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件夹中的内容
     * @param path 要删除的目录的文件路径
     * @return 是否删除了子目录
     */
    public static boolean deleteFolderContent(String path) {
        // Empties the folder but keeps the folder itself: files are deleted directly, subfolders
        // are emptied recursively and then removed, and only a subfolder sets the result to true.
        // Example: a.jpg plus sub/ returns true, only files returns false, a missing path returns
        // false.
        boolean flag = false;
        File file = new File(path);
        // 判断目录或文件是否存在
        if (!file.exists()) { // 不存在返回 false
            return flag;
        } else {
            if (file.isDirectory()) { // 为目录时调用删除目录方法
                String[] tempList = file.list();
                for (int i = 0; i < tempList.length; i++) {
                    File delFile;
                    if (path.endsWith(File.separator)) {
                        delFile = new File(path  + tempList[i]);
                    } else {
                        delFile = new File(path + File.separator + tempList[i]);
                    }
                    if (delFile.isFile()) {
                        delFile.delete();
                    }
                    if (delFile.isDirectory()) {
                        deleteFolderContent(path + "/" + tempList[i]);
                        File temp = new File(path + "/" + tempList[i]);
                        temp.delete();
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }
}
