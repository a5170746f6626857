/*
 * Ties one zip download to the sticker bean it belongs to, so the model's callbacks know which
 * sticker finished, and sends success or failure back to DynamicStickerModel.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker;

import com.android.volley.VolleyError;
import com.evlalor.camera.selfiecamera.sweet.snap.download.FileDownloadListener;

import java.io.File;

class StickerZipListener extends FileDownloadListener {

    final DynamicStickerModel model;
    /**
     * The bean in state 1 for this download; the model sets it back to 0 on failure, or to 2 or 0
     * after unpacking.
     */
    final DynStickerBean bean;

    StickerZipListener(DynamicStickerModel model, DynStickerBean bean) {
        this.model = model;
        this.bean = bean;
    }

    @Override
    public void onFileDownloadFailed(VolleyError error) {
        model.onStickerZipFailed(bean);
    }

    @Override
    public void onFileDownloadComplated(File file) {
        // file is the zip written to stickerTmpDir; the model unpacks it and then deletes it.
        model.onStickerZipDownloaded(bean, file);
    }
}
