/*
 * Describes one pane of a multi-pane photo layout as a serializable value: an aspect ratio, four
 * edge coordinates and an emoji drawable resource id. Panes are compared by ratio and edges only,
 * so the emoji id affects neither equality nor hashing.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import java.io.Serializable;

public class PhotoPane implements Serializable {
   private static final long serialVersionUID = 1L;
   private int emojiResId;
   private float left;
   private float ratio;
   private float right;
   private float top;
   private float bottom;

   /**
    * Takes ratio first, then the edges in left, top, right, bottom order; emojiResId stays 0 until
    * it is set.
    */
   public PhotoPane(float ratio, float left, float top, float right,float bottom) {
      this.ratio = ratio;
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   public float getRatio() {
      return this.ratio;
   }

   public void setRatio(float ratio) {
      this.ratio = ratio;
   }

   public float getLeft() {
      return this.left;
   }

   public void setLeft(float left) {
      this.left = left;
   }

   public float getTop() {
      return this.top;
   }

   public void setTop(float top) {
      this.top = top;
   }

   public float getRight() {
	  return right;
   }

   public void setRight(float right) {
	  this.right = right;
   }

   public float getBottom() {
	  return bottom;
   }
	
   public void setBottom(float bottom) {
      this.bottom = bottom;
   }

   @Override
   public boolean equals(Object obj) {
      boolean eq = false;
      if(obj instanceof PhotoPane) {
         PhotoPane pane = (PhotoPane)obj;
         // Exact float comparison: 0.0 and -0.0 match, and NaN never matches anything.
         if(pane.left == this.left && pane.top == this.top && pane.right == this.right&& pane.bottom == this.bottom && pane.ratio == this.ratio) {
            eq = true;
         }
      }

      return eq;
   }

   @Override
   public int hashCode() {
	      // Stays consistent with equals, because equal panes give the same sum; ratio is left
	      // out. Example: edges 0, 0, 0.5, 0.5 give 0 + 0 + 50 + 50 = 100.
	      return (int)(left * 100 + top * 100 + right * 100 + bottom * 100);
	}

   public int getEmojiResId() {
      return emojiResId;
   }

   public void setEmojiResId(int emojiResId) {
      this.emojiResId = emojiResId;
   }
}
