/*
 * Keeps unlocked filter names in a static list, persisted under "UnlockedFilter" as the list's
 * toString text and parsed back by loadUnlockedFilters.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnlockedFilterStore {

    private static List<String> unlockedFilters = new ArrayList<String>();

    public static List<String> getUnlockedFilters() {
        return unlockedFilters;
    }

    /**
     * Names already present are skipped, so adding never creates a duplicate.
     */
    public static void addUnlockedFilter(String filterClassName) {
        if (!unlockedFilters.contains(filterClassName))
            unlockedFilters.add(filterClassName);
    }

    public static void loadUnlockedFilters() {
        String str = ApplicationPreference.getStringSafe("UnlockedFilter");
        if (str != null) {
            // "[a, b]" gives ["a", "b"], while "[]" gives one empty string; the list is replaced
            // only when a saved value exists.
            List<String> list = Arrays.asList(str.replace("[", "").replace("]", "").replace(" ", "").split(","));

            unlockedFilters.clear();
            unlockedFilters.addAll(new ArrayList<String>(list));
        }
    }

    public static void saveUnlockedFilters() {
        ApplicationPreference.getPref().edit().putString("UnlockedFilter", unlockedFilters.toString()).commit();
    }
}
