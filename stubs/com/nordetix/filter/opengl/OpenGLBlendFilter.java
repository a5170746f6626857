// Stand-in for the maker's GL filter library: a blend filter built from a blend class (such as
// filter.ScreenBlendFilter) and a downloaded filter's configuration.
package com.nordetix.filter.opengl;

public class OpenGLBlendFilter extends OpenGLFilter {
    private final Class blendClass;
    private final FilterConfiguration configuration;

    public OpenGLBlendFilter(Class blendClass, FilterConfiguration configuration) {
        this.blendClass = blendClass;
        this.configuration = configuration;
    }
}
