/*
 * Holds one folder's photos, or every photo for the "all" album, in the order LocalPhotoManager
 * adds them.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of photos, newest first; its cover is the first photo.
 */
public class Album {
    private final String name;
    private final List<Photo> childPhotoList = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }

    void addPhoto(Photo photo) {
        // LocalPhotoManager adds photos in newest-first query order, so index 0 is the newest
        // photo.
        childPhotoList.add(photo);
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        // Null for an album with no photos.
        return childPhotoList.isEmpty() ? null : childPhotoList.get(0).getPath();
    }

    public int getPhotoNumber() {
        return childPhotoList.size();
    }

    public List<Photo> getChildPhotoList() {
        // The live list, not a copy; changes to it change the album.
        return childPhotoList;
    }
}
