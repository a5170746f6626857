// Stand-in for the maker's ad library: one ad unit (network unit id, network, kind, optional
// native layout and two numbers the library reads). No ad is loaded, so nothing is kept.
package com.nordetix.adlibrary;

public class AdUnit {

    public AdUnit(String id, int network, int kind, int first, int second) {
    }

    public AdUnit(String id, int network, int kind, int layoutResId, int first, int second) {
    }
}
