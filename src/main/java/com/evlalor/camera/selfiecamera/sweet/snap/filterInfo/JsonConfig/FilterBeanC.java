/*
 * Read-only holder for a filter index, a filter type and two colour strings, gbColor and redColor,
 * which are returned unparsed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.filterInfo.JsonConfig;

public class FilterBeanC {



    private int filterIndex;

    private String gbColor;

    private String redColor;

    private int filterType;

    public int getFilterIndex() {
        return filterIndex;
    }

    public String getGbColor() {
        return gbColor;
    }

    public String getRedColor() {
        return redColor;
    }

    public int getFilterType() {
        return filterType;
    }


}
