package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

public class CommonUtil {

    /**
     * Joins a folder and a name with one separator. The folder's "assets://" or "file://" prefix
     * is kept as it is, so FileUtil can still tell where to read from.
     */
    public static String joinPath(String dir, String name) {
        if (dir.endsWith("/")) {
            return dir + name;
        }
        return dir + "/" + name;
    }
}
