// Stand-in for the maker's GL filter library: told when a filter starts and ends being added to the
// renderer.
package com.nordetix.filter.opengl.view;

import com.nordetix.filter.opengl.OpenGLFilter;

public interface OnFilterAddedListener {
    void onRenderStart(OpenGLFilter filter);

    void onRenderEnd(OpenGLFilter filter);
}
