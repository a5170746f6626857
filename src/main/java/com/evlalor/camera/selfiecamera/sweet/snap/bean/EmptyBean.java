/*
 * Carries no state; it is passed as the extra argument to FilterChangeListener.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

public class EmptyBean {
    public EmptyBean() {

    }
}
