package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One collage template: the slot polygons (border points) in template pixels, the movable lines
 * between slots, and the template's preview image.
 */
public class CollageViewDataSet {
    private List<PointF[]> moveLinePoints = new ArrayList<>();
    private List<PointF[]> borderPoints = new ArrayList<>();
    private String previewPhotoPath;

    public CollageViewDataSet setMoveLinePoints(List<PointF[]> moveLinePoints) {
        this.moveLinePoints = moveLinePoints;
        return this;
    }

    public CollageViewDataSet setBorderPoints(List<PointF[]> borderPoints) {
        this.borderPoints = borderPoints;
        return this;
    }

    public CollageViewDataSet setPreviewPhotoPath(String previewPhotoPath) {
        this.previewPhotoPath = previewPhotoPath;
        return this;
    }

    public List<PointF[]> getBorderPoints() {
        return borderPoints;
    }

    /**
     * A deep copy: the lists and every point are new, so the copy can be changed freely.
     */
    public CollageViewDataSet copy() {
        return new CollageViewDataSet()
                .setMoveLinePoints(copyPoints(moveLinePoints))
                .setBorderPoints(copyPoints(borderPoints))
                .setPreviewPhotoPath(previewPhotoPath);
    }

    private static List<PointF[]> copyPoints(List<PointF[]> source) {
        List<PointF[]> result = new ArrayList<>();
        for (PointF[] points : source) {
            PointF[] copied = new PointF[points.length];
            for (int i = 0; i < points.length; i++) {
                copied[i] = new PointF(points[i].x, points[i].y);
            }
            result.add(copied);
        }
        return result;
    }
}
