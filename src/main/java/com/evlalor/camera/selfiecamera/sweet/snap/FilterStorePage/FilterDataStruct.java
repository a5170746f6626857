package com.evlalor.camera.selfiecamera.sweet.snap.FilterStorePage;

import java.util.List;

/**
 * The promotions answer of RecommandDataRequest, read by Gson.
 */
public class FilterDataStruct {

    public static class NetReturn {
        public List<ADItem> list;
    }

    /**
     * One promoted app: address is its package name, image its banner URL.
     */
    public static class ADItem {
        public String address;
        public String name;
        public String image;
    }
}
