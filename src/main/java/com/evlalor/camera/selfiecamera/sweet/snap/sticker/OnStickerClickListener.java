package com.evlalor.camera.selfiecamera.sweet.snap.sticker;

/**
 * Told by StickerView when a sticker is tapped, moved or scaled, or its delete handle is tapped.
 * The view does not remove a sticker itself: the listener calls StickerView.removeSticker.
 */
public interface OnStickerClickListener {
    void onStickerSelected(Sticker sticker);

    void onStickerChanged(Sticker sticker);

    void onStickerRemoved(Sticker sticker);
}
