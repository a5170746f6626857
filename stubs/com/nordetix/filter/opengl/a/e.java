// Stand-in for the maker's GL filter library (obfuscated name kept by the callers): one vertex and
// texture coordinate mapping.
package com.nordetix.filter.opengl.a;

public class e {
    private final float[] vertices;
    private final float[] textureCoordinates;

    public e(float[] vertices, float[] textureCoordinates) {
        this.vertices = vertices;
        this.textureCoordinates = textureCoordinates;
    }
}
