/*
 * Holds process-wide settings in static fields: screen metrics, an image-size cap, fixed storage
 * files and directory paths. init must run once with a Context before these are read; until then
 * each path holds "no init" and the screen fields are zero. init starts two threads and returns
 * without waiting for them. One thread fills panePresets through parsePaneRoot, and the other
 * copies the bundled share image to shareImageFile.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用配置，存放应用全局使用变量和全局使用的静态对象
 */
public class AppConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static float screenRatio;

    public static final List<String> hashtags = Arrays.asList("#BestMeSelfie", "#Selfie");

    /**
     * Ten fixed slots; slot i gets the layout from the i-th asset name listed, and a slot stays
     * null until the loader reaches it or when fewer files exist.
     */
    public static final PhotoPaneRoot[] panePresets = new PhotoPaneRoot[10];

    public static final File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "BestMe Selfie");
    public static final File tempDir = new File(Environment.getExternalStorageDirectory(), "selfie/temps");
    public static final File imageCacheDir = new File(Environment.getExternalStorageDirectory(), "selfie/imagecache");
    /**
     * Defaults to 2000; init lowers it to 1000 on screens 480 px wide or narrower and never raises
     * it back.
     */
    public static int maxImageSize = 2000;

    public static final File shareImageFile = new File(Environment.getExternalStorageDirectory(), "selfie/share_image.jpg");

    public static String downloadDir = "no init";

    //滤镜文件目录地址
    public static String filterDir = "no init";

    public static String normalFilterDir = "no init";

    //动态贴纸文件目录地址
    public static String dynamicStickerDir = "no init";

    //存放所有动态贴纸的目录
    public static String allStickerDir = "no init";

    //动态贴纸临时目录
    public static String stickerTmpDir = "no init";

    //动态贴纸本地preview目录
    public static String stickerPreviewDir = "no init";

    public static String appVersion = "1.6.6";

    public static final void init(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // For example, a 480 x 800 screen gets a cap of 1000, while 720 x 1280 keeps 2000.
        if (screenWidth <= 480) {
            maxImageSize = 1000;
        }
        // The float cast keeps the fraction: 1920 / 1080 gives 1.777..., where int division would
        // give 1.
        screenRatio = (float) screenHeight / screenWidth;

        // Both calls only start threads, so presets and the share image may not be ready when init
        // returns.
        startPanePresetLoading(ctx);
        startShareImageCopy(ctx);

        filterDir = resolveDir(ctx, "assets/filters");
        downloadDir = resolveDir(ctx, "download");
        normalFilterDir = resolveDir(ctx, "normalFilter");
        dynamicStickerDir = resolveDir(ctx, "DynamicSticker");
        // Derived from dynamicStickerDir, so these must come after it is resolved.
        allStickerDir = dynamicStickerDir + "/AllSticker";
        stickerTmpDir = dynamicStickerDir + "/tmp";
        stickerPreviewDir = dynamicStickerDir + "/preview";

        FileUtils2.makeDirs(allStickerDir);
        FileUtils2.makeDirs(stickerTmpDir);
        FileUtils2.makeDirs(stickerPreviewDir);
    }

    /**
     * Prefers the app-specific external directory; when getExternalFilesDir returns null, falls
     * back to "selfie/<dirName>" under the external storage root, so "download" becomes
     * <root>/selfie/download.
     */
    private static String resolveDir(Context ctx, String dirName) {
        File dir = ctx.getExternalFilesDir(dirName);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "selfie/" + dirName);
        }
        return dir.getAbsolutePath();
    }

    private static void startShareImageCopy(Context ctx) {
        ShareImageCopyThread thread = new ShareImageCopyThread(ctx);
        thread.start();
    }

    private static void startPanePresetLoading(Context ctx) {
        AssetManager am = ctx.getAssets();
        PanePresetLoaderThread thread = new PanePresetLoaderThread(am);
        thread.start();
    }

    /**
     * Requires a top-level "ratio" and a "panes" array whose entries each hold numeric ratio,
     * left, top, right and bottom. A missing or non-numeric one throws JSONException. An empty
     * array gives zero panes.
     */
    static PhotoPaneRoot parsePaneRoot(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        float ratio = (float) root.getDouble("ratio");
        JSONArray paneArray = root.getJSONArray("panes");
        PhotoPane[] panes = new PhotoPane[paneArray.length()];
        JSONObject pane;
        for (int i = 0; i < panes.length; i++) {
            pane = paneArray.getJSONObject(i);
            float paneRatio = (float) pane.getDouble("ratio");
            float left = (float) pane.getDouble("left");
            float top = (float) pane.getDouble("top");
            float right = (float) pane.getDouble("right");
            float bottom = (float) pane.getDouble("bottom");
            panes[i] = new PhotoPane(paneRatio, left, top, right, bottom);
        }
        PhotoPaneRoot paneRoot = new PhotoPaneRoot(ratio, panes);
        // Optional keys are applied only when present; otherwise PhotoPaneRoot keeps its own
        // defaults.
        if (root.has("emoji")) {
            paneRoot.setEmoji(root.getString("emoji"));
        }
        if (root.has("preview")) {
            paneRoot.setPreview(root.getString("preview"));
        }
        if (root.has("previewOffset")) {
            paneRoot.setPreviewOffset((float) root.getDouble("previewOffset"));
        }
        return paneRoot;
    }
}
