// Stand-in for the maker's ad library: the registry of ad units and of the locations (screens)
// that show them. It keeps what is registered; AdManager asks it which locations exist.
package com.nordetix.adlibrary;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdUnitRegistry {
    private static final AdUnitRegistry INSTANCE = new AdUnitRegistry();

    private Context context;
    private final Map<String, AdUnit> units = new HashMap<String, AdUnit>();
    private final Map<Integer, String[]> locations = new HashMap<Integer, String[]>();
    private final Map<Integer, int[]> locationOrders = new HashMap<Integer, int[]>();
    private final Map<Integer, Map<Integer, Integer>> locationLayouts = new HashMap<Integer, Map<Integer, Integer>>();

    private AdUnitRegistry() {
    }

    public static AdUnitRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void registerUnit(AdUnit unit) {
        units.put(unit.id, unit);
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
        locations.put(location, unitIds);
        locationOrders.put(location, order);
        locationLayouts.put(location, layouts);
    }

    public synchronized boolean isLocationRegistered(int location) {
        return locations.containsKey(location);
    }
}
