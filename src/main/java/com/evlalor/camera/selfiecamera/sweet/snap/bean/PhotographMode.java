/*
 * Enum of the two photograph modes, SINGLE and MULTI_PANES.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

public enum PhotographMode {
   SINGLE,
   MULTI_PANES
}
