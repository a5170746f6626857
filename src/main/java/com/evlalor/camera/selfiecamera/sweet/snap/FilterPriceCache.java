/*
 * Keeps a filter-to-price map in memory and persists it as the map's toString text under
 * "FilterPrice". Loading merges saved entries without clearing the map. Changes made through
 * getFilterPrices persist only after saveFilterPrices.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FilterPriceCache {

    private static HashMap<String, Integer> filterPrices = new HashMap<String, Integer>();

    public static HashMap<String, Integer> getFilterPrices() {
        return filterPrices;
    }

    public static void loadFilterPrices() {
        String str = ApplicationPreference.getStringSafe("FilterPrice");
        if (str != null) {
            // "{a=1, b=2}" becomes "a=1,b=2", giving a→1 and b→2; a saved "{}" leaves one empty
            // entry, skipped below.
            List<String> priceList = Arrays.asList(str.replace("{", "").replace("}", "").replace(" ", "").split(","));
            for (String entry : priceList) {
                String[] keyAndPrice = entry.split("=");
                if (keyAndPrice.length == 2) {
                    // A non-integer price throws NumberFormatException.
                    int price = Integer.parseInt(keyAndPrice[1]);
                    filterPrices.put(keyAndPrice[0], price);
                }
            }
        }
    }

    public static void saveFilterPrices() {
        ApplicationPreference.getPref().edit().putString("FilterPrice", filterPrices.toString()).commit();
    }
}
