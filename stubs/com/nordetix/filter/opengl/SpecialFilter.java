// Stand-in for the maker's GL filter library: the kinds of built-in special filters.
package com.nordetix.filter.opengl;

public enum SpecialFilter {
    BRIGHTNESS, PIXELATION
}
