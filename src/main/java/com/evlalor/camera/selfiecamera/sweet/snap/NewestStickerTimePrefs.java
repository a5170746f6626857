/*
 * Reads and writes the long "NewestStickerTime", which reads as 0 until a value is committed.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

public class NewestStickerTimePrefs {

    public static long getNewestStickerTime() {
        return ApplicationPreference.getPref().getLong("NewestStickerTime", 0);
    }

    public static void setNewestStickerTime(long newestStickerTime) {
        ApplicationPreference.getPref().edit().putLong("NewestStickerTime", newestStickerTime).commit();
    }
}
