/*
 * Contract for the geometry and styling of one collage cell: its scale, corner radius, outline
 * points and path, hit testing, and the file path of its source photo. buildShape and setBorder
 * take the layout's width and height, while setBorder also takes the outline points.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.interfaces;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 拼图布局内一个单一的拼图图片/view的数据
 */
public interface PieceData {//拼图布局内一个单一的拼图图片view的数据
    void setAlign(int align);

    void setScaleCenter(int W, int H);

    //每一个拼图view的scale
    void setScale(float scale);

    void setScale(float scaleX, float scaleY);

    boolean isScaled();

    //每一个shape的圆角
    void setCorner(float corner);

    float getCorner();

    boolean hasCorner();

    boolean isContain(float x, float y);//拼图布局上的位置是否是一个拼图图片
//创建布局内每一个拼图图片的内部形状
    void buildShape(int mWidth, int mHeight);

    void drawShape(Canvas canvas);

    boolean isHasShape();

    PointF[] getShapePointsSource();

    void setBorder(int W, int H, PointF[] pointFs);

    float[] getCenter();

    @Deprecated
    RectF getBounds();

    PieceData getCopy();

    void scaleRectShape(int wholeW);

    Path getPath();
//图片的路径
    void setSrcPhotoPath(String path);

    String getSrcPhotoPath();
}
