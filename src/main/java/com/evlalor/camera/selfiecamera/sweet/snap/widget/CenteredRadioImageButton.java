/*
 * A RadioButton that hides its standard mark and instead draws one drawable, taken from the
 * centerDrawable attribute, centred over the button after the normal drawing; the drawable follows
 * the button's states and is shrunk, never enlarged, to fit.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class CenteredRadioImageButton extends RadioButton {
    Drawable icon;

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CenterCompoundButton);

        if (array.hasValue(R.styleable.CenterCompoundButton_centerDrawable)) {
            icon = array.getDrawable(R.styleable.CenterCompoundButton_centerDrawable);
        }

        // A transparent button drawable hides the standard radio circle.
        setButtonDrawable(android.R.color.transparent);

        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (icon != null) {
            // Copying the view's state lets a state-list drawable show its checked or pressed
            // image.
            icon.setState(getDrawableState());

            int iconHeight = icon.getIntrinsicHeight();
            int iconWidth = icon.getIntrinsicWidth();

            int canvasWidth = getWidth();
            int canvasHeight = getHeight();

            float scale = 1.0f;

            // e.g. a 96x48 icon in a 48x48 button gets min(0.5, 1) = 0.5 and is drawn 48x24.
            if (iconWidth > canvasWidth || iconHeight > canvasHeight) {
                scale = Math.min(((float) canvasWidth / iconWidth), ((float) canvasHeight / iconHeight));
            }

            // Adding 0.5 rounds the centring offset; in that example x = 0 and y = (int)(0.5 + 12)
            // = 12.
            int x = (int) ((0.5f + (canvasWidth - (iconWidth * scale)) * 0.5f));
            int y = (int) ((0.5f + (canvasHeight - (iconHeight * scale)) * 0.5f));

            icon.setBounds(x, y, (int) (x + iconWidth * scale), (int) (y + iconHeight * scale));
            icon.draw(canvas);
        }
    }
}
