// Stand-in for the maker's GL filter library: a built-in special filter (brightness, pixelation).
package com.nordetix.filter.opengl;

public class OpenGLSpecialFilter extends OpenGLFilter {
    private final SpecialFilter type;

    public OpenGLSpecialFilter(SpecialFilter type) {
        this.type = type;
    }
}
