/*
 * The concrete promotion item that PromotionBuilder produces; PromotionManager sets its type to
 * the icon resource.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

public class CoverPromotion extends PromotionItem {
    private int type;

    CoverPromotion(PromotionBuilder builder) {
        super(builder);
    }

    public void setType(int type) {
        this.type = type;
    }
}
