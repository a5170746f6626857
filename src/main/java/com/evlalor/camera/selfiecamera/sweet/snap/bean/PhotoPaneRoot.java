/*
 * Groups the panes of one photo layout with the layout's aspect ratio, a preview offset, an emoji
 * name and a preview drawable name, as a serializable bean. getPreviewDrawable turns the preview
 * name into a drawable for a selectable view.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

import java.io.Serializable;

public class PhotoPaneRoot implements Serializable {
   private static final long serialVersionUID = 1L;
   private PhotoPane[] panes;
   private float mPreviewOffset;
   private float ratio;
   private String emoji;
   private String preview;

   /**
    * The varargs array is stored as is, and getPanes returns that same array. When a caller passes
    * an array, later changes to it show through.
    */
   public PhotoPaneRoot(float ratio, PhotoPane... panes) {
      this.ratio = ratio;
      this.panes = panes;
   }

   public float getPreviewOffset() {
      return this.mPreviewOffset;
   }

   public void setPreviewOffset(float mPreviewOffset) {
      this.mPreviewOffset = mPreviewOffset;
   }

   public float getRatio() {
      return this.ratio;
   }

   public void setRatio(float ratio) {
      this.ratio = ratio;
   }

   public PhotoPane[] getPanes() {
      return this.panes;
   }

   public void setPanes(PhotoPane[] panes) {
      this.panes = panes;
   }

   public String getEmoji() {
      return this.emoji;
   }

   public void setEmoji(String emoji) {
      this.emoji = emoji;
   }

   public String getPreview() {
      return this.preview;
   }

   public void setPreview(String preview) {
      this.preview = preview;
   }

   public Drawable getPreviewDrawable(Resources res, String pkgName) {
      Drawable drawable;
      // TextUtils.isEmpty treats null and "" alike, so either one falls back to ic_more_apps.
      if(!TextUtils.isEmpty(this.preview)) {
         StateListDrawable stateDrawable = new StateListDrawable();
         // The preview is looked up by name as a drawable in the given package. The selected state
         // is added before WILD_CARD because StateListDrawable uses the first state that matches,
         // and WILD_CARD matches every state.
         stateDrawable.addState(new int[]{android.R.attr.state_selected}, res.getDrawable(res.getIdentifier(this.preview, "drawable", pkgName)));
         stateDrawable.addState(StateSet.WILD_CARD, res.getDrawable(res.getIdentifier(this.preview, "drawable", pkgName)));
         drawable = stateDrawable;
      } else {
         drawable = res.getDrawable(R.drawable.ic_more_apps);
      }

      return drawable;
   }
}
