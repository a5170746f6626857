/*
 * Collects a promotion's package, name, position, enabled flag, icon and optional animation. The
 * PromotionItem constructor then copies these values out. enabled starts false. Each setter
 * returns the builder so calls can chain.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.view.animation.Animation;

class PromotionBuilder {
    final String packageName;
    final String name;
    boolean enabled;
    int iconRes;
    int position;
    private Animation animation;

    public PromotionBuilder(String packageName, String name, int position) {
        enabled = false;
        this.packageName = packageName;
        this.name = name;
        this.position = position;
    }

    public PromotionBuilder setAnimation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public PromotionBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public PromotionBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * Always returns a new CoverPromotion built from this builder's current values.
     */
    public PromotionItem build(PromotionType type) {
        return new CoverPromotion(this);
    }
}
