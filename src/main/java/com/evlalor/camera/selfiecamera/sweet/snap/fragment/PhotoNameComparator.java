/*
 * Comparator that orders files by name alone.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the downloaded sticker folders by file name.
 */
class PhotoNameComparator implements Comparator<File> {
    final PhotoGridFragment owner;

    PhotoNameComparator(PhotoGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(File a, File b) {
        // Plain case-sensitive String order, so "10" sorts before "9".
        return a.getName().compareTo(b.getName());
    }
}
