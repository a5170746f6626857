/*
 * Merges several child filters into one OpenGL pipeline. Each child builds its own GL filter, and
 * the grid receives them in child order. The grid then goes into a group after a brightness filter
 * set to this bean's brightness. It reports no lomo, shadow or brightness, and 0 for each index.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.content.Context;

import com.nordetix.filter.opengl.CustomOpenGLFilterGroup;
import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filter.opengl.OpenGLFilterGrid;

public class CompositeFilterBean extends BaseFilter {

    @Override
    public int getLomoFilterIndex() {
        return 0;
    }

    @Override
    public int getShadowFilterIndex() {
        return 0;
    }

    @Override
    public int getBrightnessFilterIndex() {
        return 0;
    }

    /**
     * Held in constructor order; the array passed in is kept as is.
     */
    private BaseFilter[] childFilters;

    /**
     * Builds new GL filter objects on every call and asks each child in array order.
     */
    @Override
    public OpenGLFilter getOpenGLFilter(Context context) {
        OpenGLFilter[] glFilters = new OpenGLFilter[childFilters.length];
        for (int i = 0; i < glFilters.length; i++) {
            glFilters[i] = childFilters[i].getOpenGLFilter(context);
        }
        OpenGLFilterGrid filterGrid = new OpenGLFilterGrid(glFilters);

        OpenGLFilter[] groupFilters = new OpenGLFilter[2];
        OpenGLFilter brightnessFilter = getBrightnessFilter();
        // The brightness value is applied even though isHasBrightness reports false.
        brightnessFilter.setFilterProgress(getBrightness());
        groupFilters[0] = brightnessFilter;
        groupFilters[1] = filterGrid;

        CustomOpenGLFilterGroup filterGroup = new CustomOpenGLFilterGroup(groupFilters);
        // Vertex and texture coordinates are added to the group only when mappings exist.
        if (!getTextureMappings().isEmpty()) {
            filterGroup.addVertexAndTextureCoordinate(getTextureMappings());
        }

        return filterGroup;

    }

    @Override
    public boolean isHasLomo() {
        return false;
    }

    @Override
    public boolean isHasShadow() {
        return false;
    }

    @Override
    public boolean isHasBrightness() {
        return false;
    }

    /**
     * Passes 0 to the base; the index getters above also return 0. The children are kept in the
     * order given.
     */
    protected CompositeFilterBean(BaseFilter[] childFilters) {
        super(0);
        this.childFilters = childFilters;
    }
}
