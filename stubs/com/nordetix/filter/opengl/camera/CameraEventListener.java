// Stand-in for the maker's GL filter library: told of camera events by code.
package com.nordetix.filter.opengl.camera;

public interface CameraEventListener {
    void onCameraEvent(int op);
}
