package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto;

/**
 * One image file on the device. Two photos with the same path are equal, so a selection survives
 * a reload of the albums.
 */
public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        return path.equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
