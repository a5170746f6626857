/*
 * Holds a boolean flag under "DynStickerAdjustNewHint" in the shared application preferences; it
 * reads true until it is set otherwise.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

public class DynStickerAdjustHintPreference {

    public static boolean isAdjustHintEnabled() {
        return ApplicationPreference.getPref().getBoolean("DynStickerAdjustNewHint", true);
    }

    public static void setAdjustHintEnabled(boolean enable) {
        ApplicationPreference.getPref().edit().putBoolean("DynStickerAdjustNewHint", enable).commit();
    }

}
