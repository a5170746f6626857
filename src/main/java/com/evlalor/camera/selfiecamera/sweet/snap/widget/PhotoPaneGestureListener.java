/*
 * Maps a confirmed tap on a PhotoPaneImageView to the pane under the finger and reports that pane
 * to the view's pane listener. Gestures are handled only while the view has a pane root, because
 * the result of onDown decides whether GestureDetector follows the rest of the gesture.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.widget;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evlalor.camera.selfiecamera.sweet.snap.bean.PhotoPane;

class PhotoPaneGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoPaneImageView view;

    PhotoPaneGestureListener(PhotoPaneImageView photoPaneImageView) {
        this.view = photoPaneImageView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // 按下的时候判断是否有photopanes
        return this.view.paneRoot!=null;
    }

    public boolean onSingleTapConfirmed(MotionEvent evt) {
        if(this.view.paneRoot!=null){

            // 找出点击位置所在的pane
            float x = evt.getX();
            float y = evt.getY();

            int width = this.view.getMeasuredWidth();
            int height = this.view.getMeasuredHeight();
            PhotoPane[] panes = this.view.paneRoot.getPanes();
            int count = panes.length;


            for(int index = 0; index < count; ++index) {
                PhotoPane pane = panes[index];
                // Pane edges are fractions of the view's size. In a 1000x800 view, a pane from 0.5
                // to 1.0 across and 0 to 0.5 down covers x 500 to 1000 and y 0 to 400.
                RectF paneRect = new RectF((float)width * pane.getLeft(), (float)height * pane.getTop(), (float)width * pane.getRight(), (float)height * pane.getBottom());
                if(paneRect.contains(x, y)) {
                    if(this.view.paneListener != null) {
                        this.view.paneListener.onPaneSelected(pane);
                    }
                    // Only the first pane in array order that contains the point is reported.
                    break;
                }
            }
            // The tap counts as handled even when it hits no pane.
            return true;
        }
        return false;

    }

}
