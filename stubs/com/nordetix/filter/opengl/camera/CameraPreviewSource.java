// Stand-in for the maker's GL filter library: the opened legacy camera that feeds the preview.
package com.nordetix.filter.opengl.camera;

import android.hardware.Camera;

public class CameraPreviewSource {
    private final Camera camera;

    public CameraPreviewSource(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
