/*
 * Holds one x and y coordinate pair as package-private float fields.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.JsonConfig;

public class CollagePoint {
    float x;
    float y;
}
