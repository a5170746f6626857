/*
 * Stores the installed plugin list as its toString text under "InstalledPlugin_test". A read
 * rebuilds it as a new modifiable ArrayList, or an empty one when nothing is saved.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InstalledPluginPrefs {

    public static List<String> getInstalledPlugins(Context context) {
        List<String> list;
        String str = ApplicationPreference.getStringSafe("InstalledPlugin_test");
        if (str == null) {
            list = new ArrayList<String>();
        } else {
            // "[a, b]" gives ["a", "b"], while a saved "[]" comes back as a list holding one empty
            // string.
            List<String> pluginList = Arrays.asList(str.replace("[", "").replace("]", "").replace(" ", "").split(","));
            list = new ArrayList<String>(pluginList);
        }
        return list;
    }

    public static void setInstalledPlugins(List<String> installedPlugins) {
        ApplicationPreference.getPref().edit().putString("InstalledPlugin_test", installedPlugins.toString()).commit();
    }

}
