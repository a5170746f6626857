// Stand-in for the maker's GL filter library: told when a preview frame is ready.
package com.nordetix.filter.opengl.render;

public interface OnFramePreparedListener {
    void onFramePrepared();
}
