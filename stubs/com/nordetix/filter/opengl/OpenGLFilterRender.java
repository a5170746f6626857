// Stand-in for the maker's GL filter library: the renderer's result listener. It is the view's
// OnFilterAddedListener under the renderer's name.
package com.nordetix.filter.opengl;

import com.nordetix.filter.opengl.view.OnFilterAddedListener;

public class OpenGLFilterRender {

    public interface OnRenderResultListener extends OnFilterAddedListener {
    }
}
