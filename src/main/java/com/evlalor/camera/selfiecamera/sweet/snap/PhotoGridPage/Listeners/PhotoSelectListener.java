/*
 * Callback that reports a Photo along with whether it was selected or deselected.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.Listeners;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.Photo;

public interface PhotoSelectListener {
    void onPhotoSelected(Photo photoData, boolean isSelect);
}
