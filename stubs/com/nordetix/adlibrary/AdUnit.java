// Stand-in for the maker's ad library: one ad unit (network unit id, network, kind, optional
// native layout and two numbers the library reads), kept as registered.
package com.nordetix.adlibrary;

public class AdUnit {
    final String id;
    private final int network;
    private final int kind;
    private final int layoutResId;
    private final int first;
    private final int second;

    public AdUnit(String id, int network, int kind, int first, int second) {
        this(id, network, kind, 0, first, second);
    }

    public AdUnit(String id, int network, int kind, int layoutResId, int first, int second) {
        this.id = id;
        this.network = network;
        this.kind = kind;
        this.layoutResId = layoutResId;
        this.first = first;
        this.second = second;
    }
}
