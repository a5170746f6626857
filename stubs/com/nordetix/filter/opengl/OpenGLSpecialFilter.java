// Stand-in for the maker's GL filter library: a built-in special filter (brightness, pixelation).
package com.nordetix.filter.opengl;

public class OpenGLSpecialFilter extends OpenGLFilter {
    public OpenGLSpecialFilter(SpecialFilter type) {
    }
}
