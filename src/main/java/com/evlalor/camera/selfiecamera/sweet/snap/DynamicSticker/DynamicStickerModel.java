package com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evlalor.camera.selfiecamera.sweet.snap.AppConfig;
import com.evlalor.camera.selfiecamera.sweet.snap.DynStickerCachePreference;
import com.evlalor.camera.selfiecamera.sweet.snap.NewestStickerTimePrefs;
import com.evlalor.camera.selfiecamera.sweet.snap.download.DownloadManager;
import com.evlalor.camera.selfiecamera.sweet.snap.download.FileDownloadRequest;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The face-tracked stickers: entry 0 is "no sticker", then the stickers the store server lists,
 * then stickers found on disk that the list does not name. A downloaded sticker is the file
 * AllSticker/<name> with its preview image at preview/<name>.
 *
 * The server list is {"stickers":[{"id", "name", "effect", "createTime", "preview", "zip"}]},
 * where preview is an image URL and zip a bundle holding sticker.bundle and preview.png.
 */
public class DynamicStickerModel {

    static final String STICKER_LIST_URL = "http://api.example/api/sticker/getStickerList.json";
    private static final String KEY_STICKERS = "stickers";
    private static final String BUNDLE_ENTRY = "sticker.bundle";
    private static final String PREVIEW_ENTRY = "preview.png";

    private static final DynamicStickerModel instance = new DynamicStickerModel();

    private final List<DynStickerBean> stickerList = new ArrayList<DynStickerBean>();
    private DownloadListener downloadListener;
    private String currUsingSticker;
    private float stickerShapeLevel;
    private float filterShapeLevel;
    private long preStickerUploadTime;

    public static DynamicStickerModel getInstance() {
        return instance;
    }

    private DynamicStickerModel() {
    }

    /**
     * Builds the list from the last server answer and the files on disk, then asks the server for
     * a fresh list. Both shape levels start at the face engine's current level.
     */
    public void init() {
        preStickerUploadTime = NewestStickerTimePrefs.getNewestStickerTime();
        filterShapeLevel = com.faceunity.a.a().e();
        stickerShapeLevel = filterShapeLevel;
        JSONObject cache;
        try {
            cache = new JSONObject(DynStickerCachePreference.getDynStickerCache());
        } catch (JSONException e) {
            cache = new JSONObject();
        }
        updateList(cache);
        requestNetStickers();
    }

    /**
     * Empty until there is a sticker to show.
     */
    public List<DynStickerBean> getStickerList() {
        return stickerList;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * A failed request keeps the list built from the last answer.
     */
    public void requestNetStickers() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, STICKER_LIST_URL, null,
                new StickerListListener(this), null);
        DownloadManager.getInstance().addRequest(request);
    }

    /**
     * The answer is kept for the next start, and the newest creation time is stored so the
     * stickers newer than it get a badge after the next start.
     */
    void onNetStickersLoaded(JSONObject response) {
        if (response.optJSONArray(KEY_STICKERS) == null) {
            return;
        }
        DynStickerCachePreference.setDynStickerCache(response.toString());
        updateList(response);
        long newest = NewestStickerTimePrefs.getNewestStickerTime();
        for (DynStickerBean bean : stickerList) {
            if (!bean.isLocal() && bean.getCreateTime() > newest) {
                newest = bean.getCreateTime();
            }
        }
        NewestStickerTimePrefs.setNewestStickerTime(newest);
        if (downloadListener != null) {
            downloadListener.onNetStickerSycComplete(stickerList);
        }
    }

    /**
     * Only a sticker in state 0 starts; its state is 1 until the bundle is in place.
     */
    public void downLoadSticker(DynStickerBean bean) {
        if (bean.getDownlaodState() != 0 || TextUtils.isEmpty(bean.getZipUrl())) {
            return;
        }
        bean.setDownlaodState(1);
        File zip = new File(AppConfig.stickerTmpDir, bean.getName() + ".zip");
        DownloadManager.getInstance().addRequest(new FileDownloadRequest(Request.Method.GET, bean.getZipUrl(), zip,
                new StickerZipListener(this, bean)));
    }

    void onStickerZipDownloaded(DynStickerBean bean, File zip) {
        File dir = new File(AppConfig.stickerTmpDir, bean.getName());
        boolean success = FileUtils.unzip(zip.getAbsolutePath(), dir.getAbsolutePath()) == 0
                && moveFile(new File(dir, BUNDLE_ENTRY), new File(AppConfig.allStickerDir, bean.getName()));
        if (success) {
            moveFile(new File(dir, PREVIEW_ENTRY), new File(AppConfig.stickerPreviewDir, bean.getName()));
        }
        zip.delete();
        FileUtils2.deleteDirectory(dir.getAbsolutePath());
        refreshState(bean);
        if (downloadListener != null) {
            if (success) {
                downloadListener.onDownLoadComplete(bean);
            } else {
                downloadListener.onDownLoadFailed(bean);
            }
        }
    }

    void onStickerZipFailed(DynStickerBean bean) {
        bean.setDownlaodState(0);
        if (downloadListener != null) {
            downloadListener.onDownLoadFailed(bean);
        }
    }

    /**
     * False when no sticker is in use, or when its file is gone.
     */
    public boolean checkCurrUsingStickerExist() {
        return !TextUtils.isEmpty(currUsingSticker) && new File(currUsingSticker).exists();
    }

    public void setCurrUsingSticker(String materiaPath) {
        currUsingSticker = materiaPath;
    }

    public float getStickerShapeLevel() {
        return stickerShapeLevel;
    }

    public void setStickerShapeLevel(float level) {
        stickerShapeLevel = level;
    }

    public float getFilterShapeLevel() {
        return filterShapeLevel;
    }

    public void setFilterShapeLevel(float level) {
        filterShapeLevel = level;
    }

    /**
     * The newest creation time stored before this start; 0 until a list has been received.
     */
    public long getPreStickerUploadTime() {
        return preStickerUploadTime;
    }

    /**
     * A deleted sticker the server lists goes back to state 0; one only found on disk leaves
     * the list.
     */
    public void deleteSticker(List<String> names) {
        for (String name : names) {
            new File(AppConfig.allStickerDir, name).delete();
            new File(AppConfig.stickerPreviewDir, name).delete();
            DynStickerBean bean = findByName(stickerList, name);
            if (bean != null) {
                if (bean.isLocal()) {
                    stickerList.remove(bean);
                } else {
                    refreshState(bean);
                }
            }
        }
    }

    /**
     * Rebuilds the list in place. Beans already in the list are kept, so a running download and
     * the click flag survive.
     */
    private void updateList(JSONObject response) {
        List<DynStickerBean> old = new ArrayList<DynStickerBean>(stickerList);
        stickerList.clear();
        DynStickerBean none = old.isEmpty() ? null : old.get(0);
        if (none == null || none.getDownlaodState() != -1) {
            none = new DynStickerBean();
            none.setDownlaodState(-1);
        }

        Set<String> names = new HashSet<String>();
        JSONArray items = response.optJSONArray(KEY_STICKERS);
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                String name = item == null ? null : item.optString("name", null);
                if (TextUtils.isEmpty(name) || names.contains(name)) {
                    continue;
                }
                DynStickerBean bean = findByName(old, name);
                if (bean == null) {
                    bean = new DynStickerBean();
                    bean.setName(name);
                }
                bean.setLocal(false);
                bean.setId(item.optInt("id"));
                bean.setEffect(item.optInt("effect"));
                bean.setCreateTime(item.optLong("createTime"));
                bean.setPreviewUrl(item.optString("preview", null));
                bean.setZipUrl(item.optString("zip", null));
                if (bean.getDownlaodState() != 1) {
                    refreshState(bean);
                }
                names.add(name);
                stickerList.add(bean);
            }
        }

        File[] files = new File(AppConfig.allStickerDir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (!file.isFile() || names.contains(file.getName())) {
                    continue;
                }
                DynStickerBean bean = new DynStickerBean();
                bean.setName(file.getName());
                bean.setLocal(true);
                bean.setCreateTime(file.lastModified());
                refreshState(bean);
                stickerList.add(bean);
            }
        }
        if (!stickerList.isEmpty()) {
            stickerList.add(0, none);
        }
    }

    /**
     * State 2 with the files on disk when the sticker file exists, otherwise state 0 with the
     * server's preview.
     */
    private void refreshState(DynStickerBean bean) {
        File sticker = new File(AppConfig.allStickerDir, bean.getName());
        if (sticker.exists()) {
            bean.setDownlaodState(2);
            bean.setMateriaPath(sticker.getAbsolutePath());
            bean.setPreviewImg("file://" + new File(AppConfig.stickerPreviewDir, bean.getName()).getAbsolutePath());
        } else {
            bean.setDownlaodState(0);
            bean.setMateriaPath(null);
            bean.setPreviewImg(bean.getPreviewUrl());
        }
    }

    private static DynStickerBean findByName(List<DynStickerBean> beans, String name) {
        for (DynStickerBean bean : beans) {
            if (name.equals(bean.getName())) {
                return bean;
            }
        }
        return null;
    }

    private static boolean moveFile(File from, File to) {
        to.delete();
        return from.exists() && from.renameTo(to);
    }

    public interface DownloadListener {
        void onDownLoadComplete(DynStickerBean bean);

        void onDownLoadFailed(DynStickerBean bean);

        void onNetStickerSycComplete(List<DynStickerBean> stickerBeenList);
    }
}
