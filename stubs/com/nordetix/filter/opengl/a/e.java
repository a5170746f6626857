// Stand-in for the maker's GL filter library (obfuscated name kept by the callers): one vertex and
// texture coordinate mapping.
package com.nordetix.filter.opengl.a;

public class e {
    public e(float[] vertices, float[] textureCoordinates) {
    }
}
