/*
 * Contract for one photo cell in the collage. It exposes the cell's image bitmap and a translation
 * matrix, and it holds the PieceData that describes the cell's shape and scale.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.interfaces;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * INTERFACE: Collage piece.
 * 拼图布局内一个单一的拼图图片/view
 */
public interface Piece {
    Matrix getTranslationMatrix();

    @Deprecated
    void setImageBitmap(Bitmap imageBitmap);

    Bitmap getImageBitmap();

    void changeImageBitmap(Bitmap imageBitmap);

    PieceData getPieceData();

    void setPieceData(PieceData pieceData);
}
