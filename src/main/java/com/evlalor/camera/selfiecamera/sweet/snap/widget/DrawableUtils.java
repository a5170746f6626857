/*
 * Static helpers that build drawables in code: a rounded, filled rectangle with a border, a flat
 * colour, and a state list.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
	public static Drawable createRoundedDrawable(int strokeWidth,
			int radius, int strokeColor, int solidColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(solidColor);
		drawable.setCornerRadius(radius);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}

	public static Drawable createColorDrawable(int color) {
		return new ColorDrawable(color);
	}
	
	/**
	 * Pairs states[i] with drawables[i], so drawables must be at least as long as states.
	 * StateListDrawable uses the first entry that matches, so put more specific states first.
	 */
	public static Drawable createStateDrawable(int[][] states, Drawable[] drawables) {
		StateListDrawable drawable=new StateListDrawable();
		for (int i = 0; i < states.length; i++) {
			drawable.addState(states[i], drawables[i]);
		}
		return drawable;
	}
	
	
}
