/*
 * Holds the parsed MainJson.json layout: the preview file name, the move-line point sets and the
 * rectangle point sets.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.JsonConfig;

public class MainJsonObject {
    public String preview;
    public CollagePointSet[] moveLines;
    public CollagePointSet[] rects;
    public int configType;
}
