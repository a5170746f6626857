package com.evlalor.camera.selfiecamera.sweet.snap.sticker;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * One sticker in a StickerView: its image view, moved with the view's translation and scaled
 * around its centre with the view's scale.
 */
public class Sticker {
    final ImageView view;
    boolean selected;

    Sticker(ImageView view) {
        this.view = view;
    }

    /**
     * The sticker's area in the StickerView's coordinates, as drawn.
     */
    public RectF getBounds() {
        float halfWidth = view.getWidth() * view.getScaleX() / 2f;
        float halfHeight = view.getHeight() * view.getScaleY() / 2f;
        float centerX = (view.getLeft() + view.getRight()) / 2f + view.getTranslationX();
        float centerY = (view.getTop() + view.getBottom()) / 2f + view.getTranslationY();
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }
}
