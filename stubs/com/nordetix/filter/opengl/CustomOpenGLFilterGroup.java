// Stand-in for the maker's GL filter library: filters applied one after another.
package com.nordetix.filter.opengl;

import com.nordetix.filter.opengl.a.e;

import java.util.ArrayList;
import java.util.List;

public class CustomOpenGLFilterGroup extends OpenGLFilter {
    private final OpenGLFilter[] filters;
    private final List<e> coordinates = new ArrayList<e>();

    public CustomOpenGLFilterGroup(OpenGLFilter[] filters) {
        this.filters = filters;
    }

    /**
     * Sets the progress of the filter at that index; an index outside the group is ignored.
     */
    public void setFilterProgress(int index, int progress) {
        if (index >= 0 && index < filters.length && filters[index] != null) {
            filters[index].setFilterProgress(progress);
        }
    }

    public void addVertexAndTextureCoordinate(List<e> mappings) {
        coordinates.addAll(mappings);
    }
}
