package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage.net;

import java.util.List;

/**
 * One page of the store's filter list, read by Gson. count is the total number of filters.
 */
public class FilterDataStruct {

    public static class NetReturn {
        public List<FilterItem> list;
        public int count;
    }

    /**
     * One store filter. zipPackage is the zip URL, image1 the grid preview and image3 the download
     * page preview; color and updateTime are strings the callers parse.
     */
    public static class FilterItem {
        public int id;
        public String name;
        public String zipPackage;
        public String image1;
        public String image3;
        public String version;
        public String color;
        public String updateTime;
        public int hot;
        public int platform;
        public int isfee;
        public int parentType;
    }
}
