/*
 * Holds one filter's settings: a display name, a preview, a colour string, lookup, lomo and shadow
 * image paths, a filter index and type, and an int array and a boolean array. Every value passes
 * in and out as stored except the colour, which getColor turns into an Android colour int.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.filterInfo.JsonConfig;

import android.graphics.Color;

public class FilterBeanA {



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
     * Only strings starting with "#" are parsed, through Color.parseColor, so "#ff8800" gives the
     * opaque colour 0xFFFF8800. Null, or a value without "#", gives 0, which is transparent black.
     * A "#" string that parseColor rejects throws IllegalArgumentException.
     */
    public int getColor() {
        if (color!=null && color.startsWith("#")) {
            return Color.parseColor(color);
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


    public void setControll(boolean[] controll) {
        // The caller's array itself is kept, not a copy, so later edits to it show through
        // getControll.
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
