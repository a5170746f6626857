/*
 * Host callback to show a page by position; the fragment passes 0.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

public interface PageListener {
    void onPageSelected(int position);
}
