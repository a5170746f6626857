/*
 * Holds a JSON string under "DynStickerCache". When the key is absent the getter returns "{}", the
 * text of an empty JSONObject, and the setter stores its argument unchanged.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import org.json.JSONObject;

public class DynStickerCachePreference {

    public static String getDynStickerCache() {
        return ApplicationPreference.getPref().getString("DynStickerCache", new JSONObject().toString());
    }

    public static void setDynStickerCache(String json) {
        ApplicationPreference.getPref().edit().putString("DynStickerCache", json).commit();
    }

}
