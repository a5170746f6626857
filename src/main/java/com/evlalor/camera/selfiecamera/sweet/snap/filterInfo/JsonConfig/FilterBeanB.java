/*
 * Groups a filter index and type with an ordered list of FilterBeanB1 entries, all exposed through
 * getters only and returned as stored.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.filterInfo.JsonConfig;

import java.util.List;

public class FilterBeanB {



    private int filterIndex;

    private int filterType;

    private List<FilterBeanB1> filterList;


    public int getFilterIndex() {
        return filterIndex;
    }


    public List<FilterBeanB1> getFilterList() {
        return filterList;
    }


    public int getFilterType() {
        return filterType;
    }

}
