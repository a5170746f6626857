/*
 * Stores a caller-serialized string under "PopRatingDialog" and returns it unchanged, reading
 * through getStringSafe.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

public class PopRatingDialogPrefs {
    public static String getPopRatingDialog() {
        return (ApplicationPreference.getStringSafe("PopRatingDialog"));
    }

    public static void setPopRatingDialog(String serializedControl) {
        ApplicationPreference.getPref().edit().putString("PopRatingDialog", serializedControl).commit();
    }
}
