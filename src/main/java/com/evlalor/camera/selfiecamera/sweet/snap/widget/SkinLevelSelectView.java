/*
 * Shows six skin levels inflated from a layout, each made of an icon and a text label, and marks
 * the chosen level as selected. Only the labels respond to clicks. A click first clears every
 * selection, then selects the clicked label's index together with its icon and reports that index
 * to the listener.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.util.ArrayList;
import java.util.List;

public class SkinLevelSelectView extends FrameLayout implements View.OnClickListener {
	
	private OnLevelSelectListener onSelectListener;
	
	private List<ImageView> levelIcons=new ArrayList<ImageView>();
	
	private List<TextView> levelLabels=new ArrayList<TextView>();

	public SkinLevelSelectView(Context context) {
		super(context);
		initViews(context);
	}
	
	public SkinLevelSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SkinLevelSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public void setOnSelectListener(OnLevelSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private void initViews(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.skin_layout, this);
		// Both lists are filled from level 1 to level 6 in the same order, so index 0 is level 1
		// and one index picks a matching icon and label.
		levelIcons.add((ImageView)findViewById(R.id.level1));
		levelIcons.add((ImageView)findViewById(R.id.level2));
		levelIcons.add((ImageView)findViewById(R.id.level3));
		levelIcons.add((ImageView)findViewById(R.id.level4));
		levelIcons.add((ImageView)findViewById(R.id.level5));
		levelIcons.add((ImageView)findViewById(R.id.level6));
		levelLabels.add((TextView)findViewById(R.id.level1_value));
		levelLabels.add((TextView)findViewById(R.id.level2_value));
		levelLabels.add((TextView)findViewById(R.id.level3_value));
		levelLabels.add((TextView)findViewById(R.id.level4_value));
		levelLabels.add((TextView)findViewById(R.id.level5_value));
		levelLabels.add((TextView)findViewById(R.id.level6_value));
		for (TextView textView:levelLabels) {
			textView.setOnClickListener(this);
		}
 	}

	@Override
	public void onClick(View v) {
		clearSelection();
		// indexOf returns -1 for a view that is not in the list. setLevel ignores -1, but the
		// selection has already been cleared by then.
		setLevel(levelLabels.indexOf(v));
	}
	
	/**
	 * Indices out of range do nothing. Only onClick clears the old selection first, so a direct
	 * call adds to any existing selection instead of replacing it, and it still notifies the
	 * listener.
	 */
	public void setLevel(int index){
		if(index>=0
				&&index<levelLabels.size()){
			levelLabels.get(index).setSelected(true);
			levelIcons.get(index).setSelected(true);
			if(onSelectListener!=null){
				onSelectListener.onLevelSelected(index);
			}
		}
	}
	
	private void clearSelection(){
		for (ImageView imageView:levelIcons) {
			imageView.setSelected(false);
		}
		for (TextView textView:levelLabels) {
			textView.setSelected(false);
		}
	}
}
