/*
 * Holds a boolean flag under "DynStickerEnterNewHint" in the shared application preferences; it
 * reads true until it is set otherwise.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

public class DynStickerEnterHintPreference {

    public static boolean isEnterHintEnabled() {
        return ApplicationPreference.getPref().getBoolean("DynStickerEnterNewHint", true);
    }

    public static void setEnterHintEnabled(boolean enable) {
        ApplicationPreference.getPref().edit().putBoolean("DynStickerEnterNewHint", enable).commit();
    }

}
