/*
 * Reads and writes the long "NewestFilterTime", which reads as 0 until a value is committed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

public class NewestFilterTimePrefs {

    public static long getNewestFilterTime(){
        return ApplicationPreference.getPref().getLong("NewestFilterTime",0);
    }

    public static void setNewestFilterTime(long newestFilterTime){
        ApplicationPreference.getPref().edit().putLong("NewestFilterTime",newestFilterTime).commit();
    }
}
