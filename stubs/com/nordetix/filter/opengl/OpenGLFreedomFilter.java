// Stand-in for the maker's GL filter library: a filter described by a downloaded filter's
// configuration.
package com.nordetix.filter.opengl;

public class OpenGLFreedomFilter extends OpenGLFilter {
    public OpenGLFreedomFilter(int index, boolean enabled, FilterConfiguration configuration) {
    }
}
