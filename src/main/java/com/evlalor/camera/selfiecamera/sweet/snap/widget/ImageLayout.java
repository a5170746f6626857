/*
 * Shows a still bitmap through an OpenGL preview view with a sticker layer on top, both sized to
 * the bitmap's aspect ratio and centred in this frame. The sticker view is added at construction.
 * The GL view exists only from restoreView until releaseGLView, and it is inserted at index 0 so
 * it stays beneath the stickers. The bitmap and filter are kept in fields so restoreView can apply
 * them to a new GL view, and updateLayout recomputes the content box on each measure and each new
 * bitmap.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nordetix.filter.opengl.view.GLPreviewView;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.appcontext.GlobalContext;
import com.evlalor.camera.selfiecamera.sweet.snap.sticker.StickerView;

@SuppressLint("NewApi")
public class ImageLayout extends FrameLayout{
	
	private GLPreviewView glView;
	private Bitmap bitmap;
	private BaseFilter filter;
	private boolean lomoEnabled=false;
	private StickerView stickerView;
	/**
	 * the rect to draw picture
	 */
	private Rect previewRect=new Rect();
	
	
	/**
	 * Box computed by updateLayout: the content size plus the margins that centre it. initGLView
	 * sizes a new GL view from the last values stored here.
	 */
	private int topMargin;
	private int leftMargin;
	private int contentWidth;
	private int contentHeight;
	
	public ImageLayout(Context context) {
		super(context);
		initStickerView();
	}

	public ImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStickerView();
	}

	public ImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initStickerView();
	}

	@SuppressLint("NewApi")
	public ImageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initStickerView();
	}

	private void initStickerView(){
		stickerView=new StickerView(getContext());
		stickerView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(stickerView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Layout needs both the GL view and a bitmap, because updateLayout reads the bitmap's size
		// and the GL view's layout params.
		if(glView!=null&&bitmap!=null){
			updateLayout();
		}
	}
	
	/**
	 * 创建GLView并添加到布局
	 */
	private void initGLView(){
		glView=new GLPreviewView(getContext());
		LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(contentWidth, contentHeight);
		layoutParams.topMargin=topMargin;
		layoutParams.leftMargin=leftMargin;
		glView.setLayoutParams(layoutParams);
		// Index 0 puts the GL view under the sticker view that the constructor added.
		this.addView(glView, 0);
		if (filter!=null) {
			try {
				setFilter(filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setBitmap(Bitmap bitmap){
		this.bitmap=bitmap;
		// Without a GL view the bitmap is only stored, and restoreView applies it later.
		if(glView!=null){
			updateLayout();
			glView.setBitmap(bitmap);
		}
	}

	private void updateLayout() {
		// Wide case: a 4000x3000 bitmap (ratio 1.333) in a 1080x1920 frame (ratio 0.5625) fills
		// the width, giving 1080 wide by 810 high. A bitmap narrower than the frame fills the
		// height instead.
		float ratio= (float) (bitmap.getWidth()) / bitmap.getHeight();
		if (ratio>((float)getMeasuredWidth()/(float)getMeasuredHeight())) {
			contentWidth = getMeasuredWidth();
			contentHeight =(int) (contentWidth / ratio);
		}else {
			contentHeight=getMeasuredHeight();
			contentWidth=(int)(contentHeight * ratio);
		}
		// Sizes within 20 pixels of the frame snap to it before the margins are computed, so those
		// margins come out as 0.
		snapToBounds();
		topMargin = (getMeasuredHeight()-contentHeight)/2;
		leftMargin = (getMeasuredWidth()-contentWidth)/2;
		
		// Layout params are set again only when the box moved or changed size. setLayoutParams
		// requests another layout pass, which calls onMeasure again.
		if(previewRect.left!=leftMargin
				||previewRect.top!=topMargin
				||previewRect.right!=leftMargin+contentWidth
				||previewRect.bottom!=topMargin+contentHeight){
			LayoutParams layoutParams = (LayoutParams) glView.getLayoutParams();
			layoutParams.width=contentWidth;
			layoutParams.height=contentHeight;
			layoutParams.topMargin=topMargin;
			layoutParams.leftMargin=leftMargin;
			glView.setLayoutParams(layoutParams);
			
			LayoutParams stickerParams = (LayoutParams) stickerView.getLayoutParams();
			stickerParams.width=contentWidth;
			stickerParams.height=contentHeight;
			stickerParams.topMargin=topMargin;
			stickerParams.leftMargin=leftMargin;
			stickerView.setLayoutParams(stickerParams);
			
			previewRect.set(leftMargin,topMargin,leftMargin+contentWidth,topMargin+contentHeight);
		}
	}
	
	/**
	 * Example: a content width of 1065 in a 1080 frame is 15 pixels off, which is within 20, so it
	 * becomes 1080.
	 */
	private void snapToBounds() {
		int snapRange = 20;
		if (Math.abs(contentWidth - getMeasuredWidth()) <= snapRange) {
			contentWidth=getMeasuredWidth();
		}
		if (Math.abs(contentHeight - getMeasuredHeight()) <= snapRange) {
			contentHeight=getMeasuredHeight();
		}
	}
	
	/**
	 * A null filter is ignored. Otherwise the filter's name goes into the global status and the
	 * filter is kept for restoreView. The GL view gets the OpenGL filter only if the view exists.
	 */
	public void setFilter(BaseFilter filter){
		if (filter!=null) {
			GlobalContext.getInstance().status=filter.getName();
			this.filter = filter;
			if (glView!=null) {
				glView.setFilter(filter.getOpenGLFilter(getContext()));
			}
		}
		
	}
	
	/**
	 * 释放GLView
	 */
	public void releaseGLView(){
		if(glView!=null){
			// Rendering stops before onPause and removal. glView is then set to null, so later
			// setBitmap and setFilter calls only store their values.
			pauseRendering();
			try {
				glView.onPause();
			} catch (Exception e) {
				e.printStackTrace();
			}
			removeView(glView);
			glView=null;
		}
	}
	
	public void restoreView(){
		// The GL view is created first so setBitmap can lay it out and hand it the stored bitmap.
		initGLView();
		if(bitmap!=null){
			setBitmap(bitmap);
		}
		if(filter!=null){
			setFilter(filter);
		}
	}
	
	/**
	 * Needs a live GL view; after releaseGLView this throws NullPointerException.
	 */
	public void pauseRendering(){
		glView.stopRendering();
	}
	
	/**
	 * 处理lomo效果
	 */
	public void setLomoEnable(boolean enable){
		lomoEnabled=enable;
		// A filter must be set first, since filter is read without a null check. An intensity of 1
		// turns the lomo layer on and 0 turns it off, and this applies only to filters whose lomo
		// is present and controllable.
		if (filter.isHasLomo()&&filter.isLomoControllable()&&glView!=null) {
			glView.setFilterIntensity(filter.getLomoFilterIndex(), enable?1:0);
		}
	}


	public StickerView getStickerView() {
		return stickerView;
	}
}
