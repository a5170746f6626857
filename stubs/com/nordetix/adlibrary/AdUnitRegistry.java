// Stand-in for the maker's ad library: the registry of ad units and of the locations (screens)
// that show them. It keeps the registered locations; AdManager asks it which exist.
package com.nordetix.adlibrary;

import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdUnitRegistry {
    private static final AdUnitRegistry INSTANCE = new AdUnitRegistry();

    private final Set<Integer> locations = new HashSet<Integer>();

    private AdUnitRegistry() {
    }

    public static AdUnitRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
    }

    public synchronized void registerUnit(AdUnit unit) {
    }

    public synchronized void registerLocation(int location, String[] unitIds) {
        registerLocation(location, unitIds, null, null, null);
    }

    public synchronized void registerLocation(int location, String[] unitIds, String[] fallbackIds, int[] order) {
        registerLocation(location, unitIds, fallbackIds, order, null);
    }

    /**
     * unitIds name units registered before; fallbackIds may be null.
     */
    public synchronized void registerLocation(int location, String[] unitIds, String[] fallbackIds, int[] order,
                                              Map<Integer, Integer> layouts) {
        locations.add(location);
    }

    public synchronized boolean isLocationRegistered(int location) {
        return locations.contains(location);
    }
}
