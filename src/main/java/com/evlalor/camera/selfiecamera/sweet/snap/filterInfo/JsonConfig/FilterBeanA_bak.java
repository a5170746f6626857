/*
 * Holds the same kind of filter settings as a plain data object: a name, a preview, a colour
 * string, lookup, lomo and shadow image paths, an index, a type and two arrays. All of them pass
 * through as stored except the colour, which getColor reads as hexadecimal.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.filterInfo.JsonConfig;

public class FilterBeanA_bak {



    private int filterIndex;

    private String preview;

    private String name;

    private String color;

    private String lookUpPhoto;


    private String lomoPhoto;

    private String shadowPhoto;

    private int filterType;

    private int[] order;

    private boolean[] controll;



    public String getPreview() {
        return preview;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parses only a non-null string that does not start with "#", in base 16 and with no alpha
     * added, so "ff8800" gives 16746496 (0x00FF8800). A null value or one starting with "#" gives
     * 0, and text that is not hex throws NumberFormatException.
     */
    public int getColor() {
        if (color!=null && !color.startsWith("#")) {
            return Integer.parseInt(color.replace("#", ""),16);
        } else {
            return 0;
        }
    }



    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }



    public void setLookUpPhoto(String lookUpPhoto) {
        this.lookUpPhoto = lookUpPhoto;
    }



    public void setLomoPhoto(String lomoPhoto) {
        this.lomoPhoto = lomoPhoto;
    }


    public void setShadowPhoto(String shadowPhoto) {
        this.shadowPhoto = shadowPhoto;
    }


    public void setOrder(int[] order) {
        this.order = order;
    }


    /**
     * The caller's array itself is stored, so later edits to it show through getControll.
     */
    public void setControll(boolean[] controll) {
        this.controll = controll;
    }


    public int getFilterIndex() {
        return filterIndex;
    }



    public String getLookUpPhoto() {
        return lookUpPhoto;
    }



    public String getLomoPhoto() {
        return lomoPhoto;
    }



    public String getShadowPhoto() {
        return shadowPhoto;
    }



    public int[] getOrder() {
        return order;
    }


    public boolean[] getControll() {
        return controll;
    }


    public int getFilterType() {
        return filterType;
    }


    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }


}
