// Stand-in for the maker's moreapp library (com.nordetix.moreapp.util.MediaUtils): tells the media
// store about a new file.
package com.nordetix.moreapp.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaUtils {

    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
