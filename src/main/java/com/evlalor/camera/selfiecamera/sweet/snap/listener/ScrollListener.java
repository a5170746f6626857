/*
 * Callback for scroll direction with two methods, onScrollDown and onScrollUp.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.listener;

public interface ScrollListener {
   void onScrollDown();

   void onScrollUp();
}
