/*
 * Enum whose only promotion type is COVER.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

public enum PromotionType {
   COVER
}
