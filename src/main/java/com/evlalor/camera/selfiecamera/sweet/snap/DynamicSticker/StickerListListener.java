/*
 * Passes the sticker list answer of the GET request that DynamicStickerModel.requestNetStickers
 * queues to the model, which checks it, caches it and rebuilds the list.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker;

import com.android.volley.Response;

import org.json.JSONObject;

class StickerListListener implements Response.Listener<JSONObject> {

    /**
     * The model whose list is rebuilt; the listener itself keeps no state.
     */
    final DynamicStickerModel model;

    StickerListListener(DynamicStickerModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(JSONObject response) {
        model.onNetStickersLoaded(response);
    }
}
