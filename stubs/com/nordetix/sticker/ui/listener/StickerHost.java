// Stand-in for the maker's sticker library: the screen that takes the sticker picked in a sticker
// panel (the editor).
package com.nordetix.sticker.ui.listener;

public interface StickerHost {
    void onImageSelected(String filePath);
}
