// Stand-in for the maker's GL filter library: filters applied one after another.
package com.nordetix.filter.opengl;

import com.nordetix.filter.opengl.a.e;

import java.util.List;

public class CustomOpenGLFilterGroup extends OpenGLFilter {
    public CustomOpenGLFilterGroup(OpenGLFilter[] filters) {
    }

    public void setFilterProgress(int index, int progress) {
    }

    public void addVertexAndTextureCoordinate(List<e> mappings) {
    }
}
