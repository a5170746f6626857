// Stand-in for the maker's GL filter library: a blend filter built from a blend class (such as
// filter.ScreenBlendFilter) and a downloaded filter's configuration.
package com.nordetix.filter.opengl;

public class OpenGLBlendFilter extends OpenGLFilter {
    public OpenGLBlendFilter(Class blendClass, FilterConfiguration configuration) {
    }
}
