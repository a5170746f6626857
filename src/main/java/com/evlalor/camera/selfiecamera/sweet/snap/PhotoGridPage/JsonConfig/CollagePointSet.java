/*
 * Groups one list of points as a PointF array read from the layout JSON.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.JsonConfig;

import android.graphics.PointF;

public class CollagePointSet {
    public PointF[] pointArr;
}
