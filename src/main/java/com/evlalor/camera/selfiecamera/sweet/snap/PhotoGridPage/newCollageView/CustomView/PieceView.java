/*
 * Shows one collage slot: a photo placed by a fit matrix, or a flat empty colour when there is no
 * photo, plus a cover tint and a stroke outline that a drag turns on and off. DragController finds
 * the piece with isOnTarget, which takes parent coordinates, marks it with showBound and
 * showShadowCover, and calls onDrop, which swaps the bitmaps of the source and the target. The fit
 * matrix depends on both the bitmap and the view size, so it is rebuilt whenever either changes.
 * drawInto repeats the same drawing for any rectangle on another canvas.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.interfaces.DropTarget;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.interfaces.Piece;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.interfaces.PieceData;
import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ImageFitUtils;

/**
 * One slot of the collage. Its photo is fitted into the slot, and it is both a drag source and a
 * drop target: a photo dropped on it trades places with its own.
 */
public class PieceView extends View implements Piece, DropTarget {
    private Bitmap imageBitmap;
    /**
     * correctPhotoPosition replaces this matrix rather than changing it. It stays the identity
     * until a bitmap and a non-zero size are both known.
     */
    private Matrix translationMatrix = new Matrix();
    private PieceData pieceData;
    private boolean shadowCoverShown;
    private boolean boundShown;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint boundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int emptyColor;
    private final int coverColor;

    public PieceView(Context context) {
        super(context);
        emptyColor = ContextCompat.getColor(context, R.color.collage_piece_empty);
        coverColor = ContextCompat.getColor(context, R.color.collage_drop_cover);
        boundPaint.setStyle(Paint.Style.STROKE);
        boundPaint.setColor(ContextCompat.getColor(context, R.color.collage_drag_bound));
        boundPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.collage_drag_bound_width));
    }

    @Override
    public Matrix getTranslationMatrix() {
        return translationMatrix;
    }

    @Deprecated
    @Override
    public void setImageBitmap(Bitmap imageBitmap) {
        changeImageBitmap(imageBitmap);
    }

    @Override
    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    @Override
    public void changeImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
        // This has to come after the assignment, because the fit is computed from the new bitmap.
        // With null the old matrix is kept, and onDraw then paints the empty colour instead.
        correctPhotoPosition();
        invalidate();
    }

    @Override
    public PieceData getPieceData() {
        return pieceData;
    }

    @Override
    public void setPieceData(PieceData pieceData) {
        this.pieceData = pieceData;
    }

    /**
     * x and y are in the parent's coordinates.
     */
    @Override
    public boolean isOnTarget(float x, float y) {
        // The bounds are half-open, so a point on the edge shared by two neighbouring pieces
        // matches only the right or lower one.
        return x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
    }

    @Override
    public void showShadowCover() {
        shadowCoverShown = true;
        invalidate();
    }

    @Override
    public void dismissShadowCover() {
        shadowCoverShown = false;
        invalidate();
    }

    @Override
    public void showBound() {
        boundShown = true;
        invalidate();
    }

    @Override
    public void dismissBound() {
        boundShown = false;
        invalidate();
    }

    @Override
    public void onDrop(DragSource dragSource) {
        PieceView source = dragSource.getPieceView();
        // Kept before the first change so the source receives this piece's former photo. If this
        // piece was empty, the source becomes empty.
        Bitmap own = imageBitmap;
        changeImageBitmap(source.getImageBitmap());
        source.changeImageBitmap(own);
    }

    @Override
    public DropView getDropView() {
        return new DropView(this, new RectF(getLeft(), getTop(), getRight(), getBottom()));
    }

    @Override
    public void correctPhotoPosition() {
        // Before layout, width and height are 0. onSizeChanged calls this again once the real size
        // is known.
        if (imageBitmap != null && getWidth() > 0 && getHeight() > 0) {
            translationMatrix = ImageFitUtils.getFitMatrix(imageBitmap, new RectF(0, 0, getWidth(), getHeight()), 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        correctPhotoPosition();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap == null) {
            canvas.drawColor(emptyColor);
        } else {
            canvas.drawBitmap(imageBitmap, translationMatrix, bitmapPaint);
        }
        if (shadowCoverShown) {
            canvas.drawColor(coverColor);
        }
        if (boundShown) {
            // A stroke is centred on its path, so an inset of half the width keeps the whole
            // outline inside the view. For example, a width of 4 gives an inset of 2.
            float inset = boundPaint.getStrokeWidth() / 2f;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, boundPaint);
        }
    }

    /**
     * Draws this piece's photo into slot on a canvas of any size, as onDraw does on screen.
     */
    void drawInto(Canvas canvas, RectF slot) {
        // The clip keeps both drawColor, which would otherwise fill the whole canvas, and the
        // bitmap inside slot. restore removes the clip again for the next piece.
        canvas.save();
        canvas.clipRect(slot);
        if (imageBitmap == null) {
            canvas.drawColor(emptyColor);
        } else {
            canvas.drawBitmap(imageBitmap, ImageFitUtils.getFitMatrix(imageBitmap, slot, 0), bitmapPaint);
        }
        canvas.restore();
    }

    /**
     * The piece a drag started from.
     */
    public static class DragSource {
        private final PieceView pieceView;

        public DragSource(PieceView pieceView) {
            this.pieceView = pieceView;
        }

        public PieceView getPieceView() {
            return pieceView;
        }
    }
}
