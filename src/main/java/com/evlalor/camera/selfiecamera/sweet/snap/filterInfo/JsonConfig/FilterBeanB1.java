/*
 * Describes one entry of a FilterBeanB list: a main image path, a shadow image path, a brightness
 * flag, a nested list of float arrays under textureMap and a float array under boarder. Every
 * getter returns its field as stored.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.filterInfo.JsonConfig;

import java.util.List;

public class FilterBeanB1 {



    private String mainPhoto;

    private boolean brightness;

    private String shadowPhoto;

    private List<List<float[]>> textureMap;

    private float[] boarder;



    public String getMainPhoto() {
        return mainPhoto;
    }



    public boolean isBrightness() {
        return brightness;
    }


    public String getShadowPhoto() {
        return shadowPhoto;
    }



    public List<List<float[]>> getTextureMap() {
        return textureMap;
    }


    public float[] getBoarder() {
        return boarder;
    }



}
