/*
 * Hosts a collage editor: each constructor inflates the same layout into this frame, then links
 * the inflated drag layer to the collage layout through one drag controller, and changeSize later
 * resizes only that drag layer.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.newCollageView.DragController;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class CollageCombineView extends FrameLayout {
    private CollageLayout mCollageLayout;
    DragLayer dragLayer;
    public CollageCombineView(Context context) {
        super(context);
        initView(context);
    }

    public CollageCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CollageCombineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CollageLayout getCollageLayout() {
        return mCollageLayout;
    }

    /**
     * Sizes the drag layer rather than this frame, so it needs initView to have run and the drag
     * layer to hold layout params from inflation.
     */
    public void changeSize(int width, int height) {
        ViewGroup.LayoutParams lp = dragLayer.getLayoutParams();
        lp.height = height;
        lp.width = width;
        dragLayer.requestLayout();
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.collage_comibine_view, this, true);
        dragLayer = (DragLayer) findViewById(R.id.draglayerView);
        // The collage layout gets a controller bound to the drag layer, so its drags pass through
        // that layer.
        DragController dragController = new DragController(dragLayer);
        mCollageLayout = (CollageLayout) findViewById(R.id.collageLayout);
        mCollageLayout.setDragController(dragController);
    }
}
