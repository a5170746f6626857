/*
 * File filter that accepts only directories that are not hidden, so plain files and hidden folders
 * are left out of a listing.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    final PathSelectActivity activity;

    DirectoryFilter(PathSelectActivity pathSelectActivity) {
        this.activity = pathSelectActivity;
    }

    public boolean accept(File file) {
        return file.isDirectory() && !file.isHidden();
    }
}
