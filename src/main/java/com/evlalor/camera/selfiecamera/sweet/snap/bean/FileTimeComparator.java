/*
 * Orders filters by the last-modified time of their source directories, newest first;
 * FilterManager.init uses it to sort downloaded filters. A missing directory reports 0 and sorts
 * last.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.util.Log;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator<BaseFilter> {
    final FilterManager manager;

    FileTimeComparator(FilterManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(BaseFilter lhs, BaseFilter rhs) {
        Log.e("sortcom", "dir: " + lhs.getSourceDir() + rhs.getSourceDir());
        File lhsFile = new File(lhs.getSourceDir());
        File rhsFile = new File(rhs.getSourceDir());
        // newest first
        return Long.compare(rhsFile.lastModified(), lhsFile.lastModified());
    }
}
