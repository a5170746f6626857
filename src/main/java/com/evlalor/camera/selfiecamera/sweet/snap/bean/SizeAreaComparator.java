/*
 * Orders camera sizes by how far their pixel area lies from targetArea, nearest first, so
 * Collections.min in chooseSizeByRatio picks the size closest to the limit.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.hardware.Camera.Size;

import java.util.Comparator;

class SizeAreaComparator implements Comparator<Size> {
    final CameraController controller;
    final int targetArea;

    public SizeAreaComparator(CameraController cameraController, int targetArea) {
        this.controller = cameraController;
        this.targetArea = targetArea;
    }

    @Override
    public int compare(Size lhs, Size rhs) {
        return Math.abs((lhs.width * lhs.height) - this.targetArea) - Math.abs((rhs.width * rhs.height) - this.targetArea);
    }
}
