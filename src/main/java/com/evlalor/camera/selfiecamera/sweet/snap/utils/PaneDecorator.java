package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;

/**
 * Places a pane's emoji: the same spot on the camera preview and in the finished collage.
 */
public class PaneDecorator {

    /**
     * A square a third of the shorter side, in the bottom-right corner of rect, inset by a sixth
     * of its size.
     */
    public static Rect getOverlayRect(Rect rect) {
        int size = Math.min(rect.width(), rect.height()) / 3;
        int inset = size / 6;
        int right = rect.right - inset;
        int bottom = rect.bottom - inset;
        return new Rect(right - size, bottom - size, right, bottom);
    }

    /**
     * Draws the pane's emoji into its overlay spot inside rect; a pane without emoji stays as is.
     */
    public static void decorate(Context context, Canvas canvas, PhotoPane pane, Rect rect) {
        int resId = pane.getEmojiResId();
        if (resId == 0) {
            return;
        }
        Drawable emoji = context.getResources().getDrawable(resId);
        emoji.setBounds(getOverlayRect(rect));
        emoji.draw(canvas);
    }
}
