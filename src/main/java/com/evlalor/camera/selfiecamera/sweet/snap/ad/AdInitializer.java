/*
 * Registers every ad unit and ad location with the AdUnitRegistry singleton, reached through its
 * own singleton instance. The registry is initialised with the context first, then the units are
 * registered, then the locations, which refer to units by their ID strings. isInitialized reports
 * true only after all registrations have finished without throwing. Callers can use it to avoid
 * running init a second time.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.ad;

import android.content.Context;

import com.nordetix.adlibrary.AdUnit;
import com.nordetix.adlibrary.AdUnitRegistry;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.util.HashMap;
import java.util.Map;

public class AdInitializer {
    private static final AdInitializer instance = new AdInitializer();

    /**
     * Set only as the last step of init, so an exception part-way through registration leaves it
     * false.
     */
    private boolean initialized;

    private AdInitializer() {
    }

    public static AdInitializer getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context) {
        AdUnitRegistry adInstance = AdUnitRegistry.getInstance();

        // Must come before any registerUnit or registerLocation call on the registry.
        adInstance.init(context);
        // First group: twenty units using the five-argument constructor, each with the same
        // trailing arguments.
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000001", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000002", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000003", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000004", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000005", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000006", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000007", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000008", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000009", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000010", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000011", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000012", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000013", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000014", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000015", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000016", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000017", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000018", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000019", 0, 1, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000020", 0, 1, 0, 1));

        // Second group: three units that differ from the first group only in the third argument.
        // Locations 7 and 8 use only these three.
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000021", 0, 0, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000022", 0, 0, 0, 1));
        adInstance.registerUnit(new AdUnit("ca-app-pub-0000000000000000/0000000023", 0, 0, 0, 1));

        // Third group: eight units using the six-argument constructor, which also takes a layout
        // resource, here facebook_native_ad.
        adInstance.registerUnit(new AdUnit("000000000000000_000000000000001", 1, 2, R.layout.facebook_native_ad, 0, 1));
        adInstance.registerUnit(new AdUnit("000000000000000_000000000000002", 1, 2, R.layout.facebook_native_ad, 0, 1));
        adInstance.registerUnit(new AdUnit("000000000000000_000000000000003", 1, 2, R.layout.facebook_native_ad, 0, 1));
        adInstance.registerUnit(new AdUnit("000000000000000_000000000000004", 1, 2, R.layout.facebook_native_ad, 0, 1));
        adInstance.registerUnit(new AdUnit("000000000000000_000000000000005", 1, 2, R.layout.facebook_native_ad, 0, 1));
        adInstance.registerUnit(new AdUnit("000000000000000_000000000000006", 1, 2, R.layout.facebook_native_ad, 0, 1));
        adInstance.registerUnit(new AdUnit("000000000000000_000000000000007", 1, 2, R.layout.facebook_native_ad, 0, 1));
        adInstance.registerUnit(new AdUnit("000000000000000_000000000000008", 1, 2, R.layout.facebook_native_ad, 0, 1));


        // Maps key 1 to the layout for location 1. Locations 3, 4, 9, 7 and 8 are registered
        // without a map.
        Map<Integer, Integer> layoutMap = new HashMap<Integer, Integer>();
        layoutMap.put(1, R.layout.native_ad_location_1);
        // Location IDs must match the registered unit strings exactly. Locations 1, 3, 4 and 5
        // list two third-group units first and then first-group units. In every location that has
        // an int array, the array has one entry fewer than the ID list: location 1 has four IDs
        // and {1, 2, 3}, locations 3, 4 and 5 have five IDs and four ints, and location 9 has
        // three IDs and {1, 2}.
        adInstance.registerLocation(1, new String[]{"000000000000000_000000000000005", "000000000000000_000000000000001", "ca-app-pub-0000000000000000/0000000010", "ca-app-pub-0000000000000000/0000000011"}, null, new int[]{1, 2, 3},
                layoutMap);

        Map<Integer, Integer> layoutMap2 = new HashMap<Integer, Integer>();
        layoutMap2.put(1, R.layout.native_ad_location_5);
        adInstance.registerLocation(5, new String[]{"000000000000000_000000000000008", "000000000000000_000000000000004", "ca-app-pub-0000000000000000/0000000018", "ca-app-pub-0000000000000000/0000000019", "ca-app-pub-0000000000000000/0000000020"}, null, new int[]{1, 2, 3, 4},
                layoutMap2);

        adInstance.registerLocation(3, new String[]{"000000000000000_000000000000007", "000000000000000_000000000000003", "ca-app-pub-0000000000000000/0000000012", "ca-app-pub-0000000000000000/0000000013", "ca-app-pub-0000000000000000/0000000014"}, null, new int[]{1, 2, 3, 4});
        adInstance.registerLocation(4, new String[]{"000000000000000_000000000000006", "000000000000000_000000000000002", "ca-app-pub-0000000000000000/0000000015", "ca-app-pub-0000000000000000/0000000016", "ca-app-pub-0000000000000000/0000000017"}, null, new int[]{1, 2, 3, 4});
        adInstance.registerLocation(9, new String[]{"ca-app-pub-0000000000000000/0000000003", "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000004"}, null, new int[]{1, 2});
        // Locations 8 and 7 share the same three unit IDs, in the same order.
        adInstance.registerLocation(8, new String[]{"ca-app-pub-0000000000000000/0000000021", "ca-app-pub-0000000000000000/0000000022", "ca-app-pub-0000000000000000/0000000023"});
        adInstance.registerLocation(7, new String[]{"ca-app-pub-0000000000000000/0000000021", "ca-app-pub-0000000000000000/0000000022", "ca-app-pub-0000000000000000/0000000023"});
        this.initialized = true;
    }

}
