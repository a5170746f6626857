/*
 * Stores collected filter names as a List's toString form under "CollectedFilter": ["1","32"] is
 * saved as "[1, 32]" and read back by stripping the brackets and splitting on ", ".
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectedFilterPreference {


    /**
     * @return  full filter list. [1, 32, 44, 55]
     */
    public static List<String> getCollectedFilterList(Context context){
        List<String> list;
        String string = ApplicationPreference.getStringSafe("CollectedFilter");

        if (string == null || string.equals("[]")) {
            list = new ArrayList<>();
        } else {
            // Items that contain "[", "]" or ", " don't survive this round trip. A null or "[]"
            // value gives an empty, modifiable list.
            String[] split = string.replace("[", "").replace("]", "").split(", ");
            List<String> stringList = Arrays.asList(split);
            list = new ArrayList<>(stringList);
        }

        return list;
    }

    public static void setCollectedFilterList(List<String> list) {
        ApplicationPreference.getPref().edit().putString("CollectedFilter", list.toString()).commit();
    }
}
