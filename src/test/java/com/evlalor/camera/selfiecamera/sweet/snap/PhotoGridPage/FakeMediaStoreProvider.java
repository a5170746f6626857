/*
 * Answers every query with all added images, whatever the URI, selection or sort order, filling
 * only the data and bucket name columns and leaving other requested columns null. Inserts, updates
 * and deletes change nothing.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for the tests: the image files added, newest first, each in a bucket.
 */
public class FakeMediaStoreProvider extends ContentProvider {
    /**
     * Static, so images added before the provider is created are what it serves; each entry is
     * {path, bucket}.
     */
    static final List<String[]> IMAGES = new ArrayList<>();

    static void addImage(String path, String bucket) {
        // Inserting at index 0 keeps the list newest first, so three adds are served last-added
        // first.
        IMAGES.add(0, new String[]{path, bucket});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller's projection becomes the cursor's columns, so rows match the order the app
        // asked for.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] image : IMAGES) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (MediaStore.Images.Media.DATA.equals(projection[i])) {
                    row[i] = image[0];
                } else if (MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(projection[i])) {
                    row[i] = image[1];
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
