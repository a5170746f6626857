// Stand-in for the maker's GL filter library: a filter described by a downloaded filter's
// configuration.
package com.nordetix.filter.opengl;

public class OpenGLFreedomFilter extends OpenGLFilter {
    private final int index;
    private final boolean enabled;
    private final FilterConfiguration configuration;

    public OpenGLFreedomFilter(int index, boolean enabled, FilterConfiguration configuration) {
        this.index = index;
        this.enabled = enabled;
        this.configuration = configuration;
    }
}
