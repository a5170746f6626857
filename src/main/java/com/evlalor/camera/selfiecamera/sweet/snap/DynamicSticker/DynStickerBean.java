package com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker;

/**
 * One face-tracked sticker. The download state is -1 for the "no sticker" entry, 0 when it is
 * only on the server, 1 while it downloads and 2 once its file is on disk.
 */
public class DynStickerBean {

    private int id;
    private String name;
    private int effect;
    private long createTime;
    private String previewImg;
    private String previewUrl;
    private String zipUrl;
    private String materiaPath;
    private int downlaodState;
    private boolean click;
    private boolean local;

    public int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    /**
     * The file name used under AllSticker and preview.
     */
    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * 1 marks a sticker that brings its own face shape, so no shape level is applied with it.
     */
    public int getEffect() {
        return effect;
    }

    void setEffect(int effect) {
        this.effect = effect;
    }

    public long getCreateTime() {
        return createTime;
    }

    void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * An image URI for the image loader: the server's preview, or the downloaded one on disk.
     */
    public String getPreviewImg() {
        return previewImg;
    }

    void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    String getPreviewUrl() {
        return previewUrl;
    }

    void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    String getZipUrl() {
        return zipUrl;
    }

    void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    /**
     * The sticker file the face engine loads; null for the "no sticker" entry.
     */
    public String getMateriaPath() {
        return materiaPath;
    }

    void setMateriaPath(String materiaPath) {
        this.materiaPath = materiaPath;
    }

    public int getDownlaodState() {
        return downlaodState;
    }

    void setDownlaodState(int downlaodState) {
        this.downlaodState = downlaodState;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /**
     * True for a sticker found on disk that the server list does not name.
     */
    public boolean isLocal() {
        return local;
    }

    void setLocal(boolean local) {
        this.local = local;
    }
}
