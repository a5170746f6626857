/*
 * Builds a CollageViewDataSet from a collage layout folder by parsing the MainJson.json inside it
 * into a MainJsonObject through FileUtils2.fromJson. readConfig drives every step: the moveLines
 * sets are passed through as point arrays, each two-point rects set is expanded into a four-corner
 * outline, and the preview file name is joined onto the folder path. Nothing is kept between
 * calls, since every method is static.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.JsonConfig;

import android.graphics.PointF;
import android.util.Log;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.CommonUtil;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.FileUtil;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DataStruct.CollageViewDataSet;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;

import java.util.ArrayList;
import java.util.List;

public class ConfigJsonParser {
    private static final String MAIN_CONFIG_NAME = "MainJson.json";

    public static CollageViewDataSet readConfig(String fileRoot){
        Log.e("collage","config path: "+fileRoot);
        String configMainPath = CommonUtil.joinPath(fileRoot, MAIN_CONFIG_NAME);
        MainJsonObject mainJsonObject = getMainJsonObject(configMainPath);

        // Both moveLines and rects must be present in the JSON, because transfer2PointList loops
        // over the array it is given without a null check.
        List<PointF[]> moveLines = transfer2PointList(mainJsonObject.moveLines);


        List<PointF[]> points = transfer2PointList(mainJsonObject.rects);
        List<PointF[]> borderPointArr = rects2PointArr(points);



        String previewPath = CommonUtil.joinPath(fileRoot,mainJsonObject.preview);


        return new CollageViewDataSet()
                .setMoveLinePoints(moveLines)
                .setBorderPoints(borderPointArr)
                .setPreviewPhotoPath(previewPath);
    }

    public static MainJsonObject getMainJsonObject(String mainConfigName){
        MainJsonObject mainJsonObject = (MainJsonObject) FileUtils2.fromJson(FileUtil.readTextFile(mainConfigName),MainJsonObject.class);
        return mainJsonObject;
    }

    /**
     * Keeps the sets in their JSON order and adds each pointArr itself to the list rather than a
     * copy.
     */
    public static List<PointF[]> transfer2PointList(CollagePointSet[] collagePointSets){
        List<PointF[]> pointList = new ArrayList<>();
        for(CollagePointSet collagePointSet:collagePointSets){
            pointList.add(collagePointSet.pointArr);
        }
        return pointList;
    }

    /**
     * Treats each two-point entry as opposite corners and expands it clockwise, so
     * (10,20),(110,220) becomes (10,20),(110,20),(110,220),(10,220); entries of any other length
     * are dropped, so the result can be shorter than the input.
     */
    public static List<PointF[]>  rects2PointArr(List<PointF[]> pointSetList){
        List<PointF[]> pointArrList = new ArrayList<>();

        for(PointF[] pointArr : pointSetList){
            if(pointArr.length==2){
                PointF[] newPointArr = new PointF[4];
                newPointArr[0] = new PointF(pointArr[0].x,pointArr[0].y); //左上
                newPointArr[1] = new PointF(pointArr[1].x,pointArr[0].y); //右上
                newPointArr[2] = new PointF(pointArr[1].x,pointArr[1].y); //右下
                newPointArr[3] = new PointF(pointArr[0].x,pointArr[1].y); //左下
                pointArrList.add(newPointArr);
            }
        }

        return pointArrList;
    }
}
