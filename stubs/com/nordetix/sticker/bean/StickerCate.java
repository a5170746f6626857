// Stand-in for the maker's sticker library (com.nordetix.sticker.bean): a sticker category, its id
// and the path of its preview image.
package com.nordetix.sticker.bean;

public class StickerCate {
    private int id;
    private String previewUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
