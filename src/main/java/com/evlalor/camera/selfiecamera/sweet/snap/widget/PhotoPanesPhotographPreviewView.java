/*
 * Draws rounded pane indicators inside a centred preview box whose size comes from the pane root's
 * ratio and offset. Each pane is filled with one of three colours: checked if it is in the
 * selected list, active if it is the focused pane, and unchecked otherwise. Selecting takes two
 * steps: selectPane focuses a pane or removes one that is already selected, and confirmSelection
 * adds the focused pane to the list. Setting a new root clears both the focus and the list.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evlalor.camera.selfiecamera.sweet.snap.R;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPaneRoot;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PhotoPanesPhotographPreviewView extends View {

	private PhotoPaneRoot paneRoot;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Fill colours for the focused, confirmed and plain states, read from resources.
	 */
	private int activeColor, checkedColor, uncheckedColor;

	//选中时候指示器宽度
	private int borderWidth;

	//单个指示器和边框的margin
	private int paneInset = getResources().getDimensionPixelSize(R.dimen.pane_inset);

	//目前选中的panel
	private PhotoPane focusedPane;

	//光标形状
	private final int cornerRadius = 3 * 2;

	/**
	 * Reused for each pane in onDraw instead of creating a new rect on every draw.
	 */
	private RectF paneRect = new RectF();

	/**
	 * Panes confirmed by confirmSelection. contains and remove compare entries with
	 * PhotoPane.equals.
	 */
	private List<PhotoPane> selectedPanes;

	public PhotoPanesPhotographPreviewView(Context context) {
		super(context);
		activeColor = getResources().getColor(R.color.pane_stroke_active);
		checkedColor = getResources().getColor(R.color.pane_stroke_checked);
		uncheckedColor = getResources().getColor(R.color.pane_stroke_unchecked);
		borderWidth = getResources().getDimensionPixelSize(R.dimen.pane_stroke_width);
		selectedPanes = new ArrayList<>();

		initView();
	}

	public PhotoPanesPhotographPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activeColor = getResources().getColor(R.color.pane_stroke_active);
		checkedColor = getResources().getColor(R.color.pane_stroke_checked);
		uncheckedColor = getResources().getColor(R.color.pane_stroke_unchecked);
		borderWidth = getResources().getDimensionPixelSize(R.dimen.pane_stroke_width);
		selectedPanes = new ArrayList<>();

		initView();
	}

	public PhotoPanesPhotographPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activeColor = getResources().getColor(R.color.pane_stroke_active);
		checkedColor = getResources().getColor(R.color.pane_stroke_checked);
		uncheckedColor = getResources().getColor(R.color.pane_stroke_unchecked);
		borderWidth = getResources().getDimensionPixelSize(R.dimen.pane_stroke_width);
		selectedPanes = new ArrayList<>();

		initView();
	}

	@SuppressLint("NewApi")
	public PhotoPanesPhotographPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		activeColor = getResources().getColor(R.color.pane_stroke_active);
		checkedColor = getResources().getColor(R.color.pane_stroke_checked);
		uncheckedColor = getResources().getColor(R.color.pane_stroke_unchecked);
		borderWidth = getResources().getDimensionPixelSize(R.dimen.pane_stroke_width);
		selectedPanes = new ArrayList<>();

		initView();
	}

	public void setPhotoPaneRoot(PhotoPaneRoot root){
		paneRoot=root;
		// Focus and selection are reset because they refer to panes of the previous root.
		focusedPane=null;
		selectedPanes.clear();
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//图片出现的显示区域
		if (paneRoot!=null) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			float previewOffset = paneRoot.getPreviewOffset();
			float ratio = paneRoot.getRatio();

			int pWidth ;
			int pHeight;
			// A ratio above 1 fits the box to the height, minus the offset on both sides. Example:
			// height 1000, offset 0.05 and ratio 1.5 give pHeight 900 and pWidth 600. Otherwise
			// the width is the base: width 1080, offset 0.05 and ratio 0.75 give pWidth 972 and
			// pHeight 729.
			if (ratio>1.0f) {
				pHeight = (int)(height-(height*previewOffset*2));
				pWidth = (int)(pHeight/ratio);
			}else {
				pWidth = (int)(width-(width*previewOffset*2));
				pHeight = (int)(pWidth*ratio);
			}
			// Centres the box; integer division drops an odd leftover pixel.
			int pTop = (height-pHeight)/2;
			int pLeft = (width-pWidth)/2;

			// Clip the canvas so we don't draw into the transparent regions
			int saveCount = canvas.saveLayer(pLeft, pTop, pLeft + pWidth, pTop + pHeight, null, Canvas.ALL_SAVE_FLAG);
			// Draw into the canvas
			PhotoPane[] panes = paneRoot.getPanes();
			int colorToUse;
			PhotoPane pane;
			for (int i = 0; i < panes.length; i++) {
				pane = panes[i];
				// Pane bounds are fractions of the box, shifted by the box's top-left corner.
				float left = pLeft + (pWidth * pane.getLeft());
				float top = pTop + (pHeight * pane.getTop());
				float right = pLeft + (pWidth * pane.getRight());
				float bottom = pTop + (pHeight * pane.getBottom());
				paneRect.set(left, top, right, bottom);
				// Selection takes precedence over focus, so a focused pane that is already
				// confirmed is drawn in the checked colour.
				if (selectedPanes.contains(pane)) {
					colorToUse = checkedColor;
				} else {
					colorToUse = pane.equals(focusedPane) ? activeColor : uncheckedColor;
				}
				paint.setColor(colorToUse);
				// Shrinking by paneInset on every side leaves a gap, so neighbouring indicators do
				// not touch.
				paneRect.inset(paneInset, paneInset);
				canvas.drawRoundRect(paneRect, cornerRadius, cornerRadius, paint);
			}
			// Merges the layer opened by saveLayer back into the canvas. resetPaint then clears
			// the colour set in the loop.
			canvas.restoreToCount(saveCount);
			resetPaint();
		}
	}

	/**
	 * 选中/取消选还中pane
     */
	public void selectPane(PhotoPane pane){
		// Without a root nothing changes. Choosing a confirmed pane removes it from the list and
		// leaves the focus as it was; any other pane becomes focused without being added to the
		// list.
		if(paneRoot!=null){
			if(isPaneSelected(pane)){
				deselectPane(pane);
				invalidate();
			}else{
				focusedPane=pane;
				invalidate();
			}
		}
	}

	/**
	 * 判断pane是否被选中
     */
	public boolean isPaneSelected(PhotoPane pane){
		return selectedPanes.contains(pane);
	}

	public void confirmSelection(){
		if(paneRoot!=null && !isPaneSelected(focusedPane)) {
			// Adds whatever pane is focused, once. Neither this method nor deselectPane calls
			// invalidate, so callers must trigger a redraw.
			selectedPanes.add(focusedPane);
		}
	}

	/**
	 * 取消选中pane
     */
	public void deselectPane(PhotoPane pane){
		// Removes one matching entry if there is one; a pane that is not in the list is ignored.
		selectedPanes.remove(pane);
	}

	private void initView() {
		resetPaint();
	}

	private void resetPaint() {
		// reset clears the colour, flags and style, so anti-aliasing and FILL must be set again
		// afterwards.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

}
