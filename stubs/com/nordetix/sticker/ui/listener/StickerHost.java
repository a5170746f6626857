// Stand-in for the maker's sticker library: the screen that takes the sticker picked in a sticker
// panel (the editor). The one host interface; the decompiled code also named it
// sticker.view.listener.StickerHost.
package com.nordetix.sticker.ui.listener;

public interface StickerHost {
    void onImageSelected(String filePath);
}
