/*
 * Keeps one string under "ApplyFilter" in the shared application preferences, with get, set and
 * clear.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

public class ApplyFilterPreference {

    public static String getApplyFilter(){
        // A value stored under this key with another type is deleted, and null is returned.
        return ApplicationPreference.getStringSafe("ApplyFilter");
    }
    public static void setApplyFilter(String applyFilter) {
        ApplicationPreference.getPref().edit().putString("ApplyFilter", applyFilter).commit();
    }

    public static void clearApplyFilter(){
        ApplicationPreference.getPref().edit().remove("ApplyFilter").commit();
    }
}
