/*
 * Describes one camera filter. Subclasses build the OpenGL filter and report whether lomo, shadow
 * and brightness stages exist and which index each one uses. This class keeps the per-filter data:
 * name, preview, source directory, color, border, texture mappings, stage order and enable flags.
 * The brightness value and the brightness filter are static, so every filter shares one setting
 * and one filter object. The preview and color resources are looked up by a name built from
 * filterIndex.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.bean;

import android.content.Context;

import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filter.opengl.OpenGLSpecialFilter;
import com.nordetix.filter.opengl.SpecialFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.SelfieApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilter {
    public static final int BRIGHTNESS_MAX_VALUE = 20;
    public static final int BRIGHTNESS_MIN_VALUE = -20;
    private static OpenGLFilter brightnessFilter = new OpenGLSpecialFilter(SpecialFilter.BRIGHTNESS);
    /**
     * Static, so setBrightness changes the level for every filter at once. The value is stored as
     * given; keeping it between BRIGHTNESS_MIN_VALUE and BRIGHTNESS_MAX_VALUE is up to the caller.
     */
    private static int brightness = 0;
    private int color = 0;
    /**
     * The getters return these same array objects, so a caller that writes into them changes this
     * filter's state.
     */
    private boolean[] filterControllable = new boolean[]{true, true, true};
    private int[] filterOrder = new int[]{1, 3, 2};
    /**
     * Still read by getPreviewResId and getColor to build resource names.
     */
    @Deprecated
    private int filterIndex;
    private boolean isHasBrightness = true;
    private boolean isCorrupted = false;
    private boolean lomoEnable = true;
    private boolean shadowEnable = true;
    private float[] mBoarder;
    private List<com.nordetix.filter.opengl.a.e> mMappings = new ArrayList<>();
    private String name;
    private String priview;
    private String sourceDir;

    public BaseFilter(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public abstract OpenGLFilter getOpenGLFilter(Context context);

    public abstract boolean isHasLomo();

    public abstract boolean isHasShadow();

    public abstract boolean isHasBrightness();

    public abstract int getBrightnessFilterIndex();

    public abstract int getLomoFilterIndex();

    public abstract int getShadowFilterIndex();

    public final int getFilterIndex() {
        return this.filterIndex;
    }

    public final void setFilterIndex(int index) {
        this.filterIndex = index;
    }

    public boolean isLomoEnable() {
        return this.lomoEnable;
    }

    public void setLomoEnable(boolean enable) {
        this.lomoEnable = enable;
    }

    public boolean isShadowEnable() {
        return this.shadowEnable;
    }

    public void setShadowEnable(boolean enable) {
        this.shadowEnable = enable;
    }

    public static int getBrightness() {
        return brightness;
    }

    public static void setBrightness(int brs) {
        brightness = brs;
    }

    protected OpenGLFilter getBrightnessFilter() {
        return brightnessFilter;
    }

    public String getFilterName(Context context) {
        return this.getName();
    }

    /**
     * Looks up a drawable named filter_preview_ plus the index, so index 7 gives filter_preview_7.
     * getIdentifier returns 0 when no such drawable exists.
     */
    public int getPreviewResId(Context context) {
        return context.getResources().getIdentifier("filter_preview_" + this.filterIndex, "drawable", context.getPackageName());
    }

    /**
     * A pair is added only when both arrays are non-null; otherwise the call does nothing. Pairs
     * accumulate until clearTextureMapping is called.
     */
    public void addTextureMapping(float[] vertexs, float[] texCoors) {
        if (vertexs != null && texCoors != null) {
            this.mMappings.add(new com.nordetix.filter.opengl.a.e(vertexs, texCoors));
        }
    }

    public void clearTextureMapping() {
        this.mMappings.clear();
    }

    /**
     * Returns the live list, so any change the caller makes shows up in this filter.
     */
    public List<com.nordetix.filter.opengl.a.e> getTextureMappings() {
        return this.mMappings;
    }

    public void setHasBrightness(boolean has) {
        this.isHasBrightness = has;
    }

    public void setFilterOrder(int[] order) {
        this.filterOrder = order;
    }

    public int[] getFilterOrder() {
        return this.filterOrder;
    }

    public boolean[] getFilterControllable() {
        return this.filterControllable;
    }

    /**
     * Controllability follows the subclass capability, not lomoEnable or shadowEnable.
     */
    public boolean isLomoControllable() {
        return this.isHasLomo();
    }

    public boolean isShadowControllable() {
        return this.isHasShadow();
    }

    /**
     * A color of 0 means it has not been looked up yet. The first call reads filter_color_ plus
     * the index from the application's resources and caches the result. If no such resource
     * exists, or the color itself is 0, the lookup runs again on every call.
     */
    public int getColor() {
        if (this.color == 0) {
            Context context = SelfieApplication.getInstance();
            int id = context.getResources().getIdentifier("filter_color_" + this.filterIndex, "color", context.getPackageName());
            if (id != 0) {
                this.color = context.getResources().getColor(id);
            }
        }

        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * A null border is ignored, so once a border is set this method cannot clear it.
     */
    public void setBoarder(float[] boarder) {
        if (boarder != null) {
            this.mBoarder = boarder;
        }

    }

    public float[] getBoarder() {
        return this.mBoarder;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriview() {
        return this.priview;
    }

    public void setPriview(String priview) {
        this.priview = priview;
    }

    public String getSourceDir() {
        return this.sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    /**
     * One-way flag: nothing here resets it.
     */
    public void setCorrupted() {
        this.isCorrupted = true;
    }

    public boolean isCorrupted() {
        return this.isCorrupted;
    }
}
