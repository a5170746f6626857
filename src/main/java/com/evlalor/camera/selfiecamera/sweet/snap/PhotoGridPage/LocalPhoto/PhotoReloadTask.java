package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.MessageDeliverHelper;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.TaggedMessage;

/**
 * Queries the media store again off the UI thread, then tells the picker with UPDATE_PHOTO_SET.
 */
class PhotoReloadTask implements Runnable {
    final LocalPhotoManager manager;

    PhotoReloadTask(LocalPhotoManager manager) {
        this.manager = manager;
    }

    public void run() {
        manager.init();
        MessageDeliverHelper.getInstance().deliver(new TaggedMessage(MessageDeliverHelper.MessageTag.UPDATE_PHOTO_SET, null));
    }
}
