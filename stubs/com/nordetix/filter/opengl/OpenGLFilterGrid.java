// Stand-in for the maker's GL filter library: filters shown side by side in a grid.
package com.nordetix.filter.opengl;

public class OpenGLFilterGrid extends OpenGLFilter {
    private final OpenGLFilter[] filters;

    public OpenGLFilterGrid(OpenGLFilter[] filters) {
        this.filters = filters;
    }
}
