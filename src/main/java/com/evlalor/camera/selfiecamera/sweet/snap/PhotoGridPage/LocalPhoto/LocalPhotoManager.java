/*
 * Loads the device's image list from MediaStore and groups it into albums. init queries and builds
 * the whole album list, then swaps it in as one step, so readers of getAlbum see either the old
 * list or the new one, never a partly built one. notifyPhotoChange runs init on a new thread and
 * then posts UPDATE_PHOTO_SET, after which the picker reads getAlbum again. One instance is
 * shared, created on the first getInstance call.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's photos from MediaStore.Images, grouped by folder. Album 0 holds all photos.
 */
public class LocalPhotoManager {
    private static LocalPhotoManager instance;

    private final Context context;
    /**
     * Volatile so a list built on a reload thread is seen whole by the UI thread.
     */
    private volatile List<Album> albums = new ArrayList<>();
    /**
     * Set only after the first full load; it stays true through later reloads.
     */
    public boolean isInit;

    private LocalPhotoManager(Context context) {
        // Keeps the application context, so the shared instance does not hold on to the activity
        // that created it.
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalPhotoManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalPhotoManager(context);
        }
        return instance;
    }

    /**
     * Runs the query on the calling thread; the albums are swapped in whole when it is done.
     */
    public void init() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Album all = new Album(context.getString(R.string.gallery));
        // Keeps albums in first-seen order; with the newest-first query that orders folders by
        // their newest photo.
        Map<String, Album> buckets = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows with no file path are skipped and appear in no album.
                    if (path == null) {
                        continue;
                    }
                    String bucket = cursor.getString(1);
                    if (bucket == null) {
                        // A photo with no bucket name goes into its parent folder's album, or into
                        // the album named "" when the path has no parent.
                        File parent = new File(path).getParentFile();
                        bucket = parent == null ? "" : parent.getName();
                    }
                    Photo photo = new Photo(path);
                    // The same Photo object goes into the all album and its folder album.
                    all.addPhoto(photo);
                    Album album = buckets.get(bucket);
                    if (album == null) {
                        album = new Album(bucket);
                        buckets.put(bucket, album);
                    }
                    album.addPhoto(photo);
                }
            }
        } finally {
            // The cursor is closed even when the query or a read throws, and in that case the old
            // albums are kept.
            if (cursor != null) {
                cursor.close();
            }
        }
        List<Album> result = new ArrayList<>();
        // Album 0 is always the all album, even when the device has no photos.
        result.add(all);
        result.addAll(buckets.values());
        albums = result;
        isInit = true;
    }

    public List<Album> getAlbum() {
        return albums;
    }

    /**
     * Called after a photo was added or deleted.
     */
    public void notifyPhotoChange() {
        new Thread(new PhotoReloadTask(this)).start();
    }
}
