/*
 * A process-wide singleton that groups promotion items in a SparseArray keyed by position. Group 0
 * holds plain icons; group 1 holds cover icons, each with its own shake animation. init must run
 * before the groups or the index are used. It builds both groups, opens the private
 * "promotion_pref" preferences and reads the saved promotion index. Calling init again overwrites
 * both keys and reads the index again.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

public class PromotionManager {
    /**
     * Created eagerly when the class loads; it has no data until init is called.
     */
    private static final PromotionManager INSTANCE = new PromotionManager();
    private SparseArray<PromotionItem[]> promotionGroups = new SparseArray<PromotionItem[]>();
    private SharedPreferences preferences;
    private int promotionIndex;

    private PromotionManager() {
    }

    public static PromotionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Three items sharing one package and disabled, differing in name and icon.
        PromotionItem[] gifs = new PromotionItem[]{
                createPromotion(context, "PIPLove", "com.nordetix.photoeditornew", false, R.drawable.promotion_pip_love, 0, false)
                , createPromotion(context, "PIPSand", "com.nordetix.photoeditornew", false, R.drawable.promotion_pip_sand, 0, false)
                , createPromotion(context, "PIPBottle", "com.nordetix.photoeditornew", false, R.drawable.promotion_pip_bottle, 0, false)
        };
        // The same three names at position 1. Each item loads its own animation.
        PromotionItem[] animationGifs = new PromotionItem[]{
                createPromotion(context, "PIPLove", "com.nordetix.photoeditornew", false, R.drawable.promotion_pip_love_cover, 1, true)
                , createPromotion(context, "PIPSand", "com.nordetix.photoeditornew", false, R.drawable.promotion_pip_sand_cover, 1, true)
                , createPromotion(context, "PIPBottle", "com.nordetix.photoeditornew", false, R.drawable.promotion_pip_bottle_cover, 1, true)
        };
        promotionGroups.put(0, gifs);
        promotionGroups.put(1, animationGifs);
        preferences = context.getSharedPreferences("promotion_pref", Context.MODE_PRIVATE);
        // -1 when no index has been stored yet.
        promotionIndex = preferences.getInt("promotion_index", -1);
    }

    /**
     * Loading the animation per call gives each item its own Animation instance rather than a
     * shared one.
     */
    private PromotionItem createPromotion(Context context, String name, String packageName, boolean enable, int iconRes, int position, boolean hasAnimation) {
        PromotionBuilder builder = new PromotionBuilder(packageName, name, position);
        if (hasAnimation) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.promotion_shake);
            builder.setAnimation(animation);
        }
        // The cast holds because build always returns a CoverPromotion.
        CoverPromotion item = (CoverPromotion) builder.setEnabled(enable)
                .setIconRes(iconRes).build(PromotionType.COVER);
        item.setType(iconRes);
        return item;
    }
}
