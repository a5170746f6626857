// Stand-in for the maker's GL filter library: filters shown side by side in a grid.
package com.nordetix.filter.opengl;

public class OpenGLFilterGrid extends OpenGLFilter {
    public OpenGLFilterGrid(OpenGLFilter[] filters) {
    }
}
