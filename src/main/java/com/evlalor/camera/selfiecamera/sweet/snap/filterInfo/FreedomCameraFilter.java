/*
 * Loads a camera filter from a directory that holds config.cfg and preview.jpg, and turns the JSON
 * config into a tree of OpenGL filters. The constructor reads and validates the config, then
 * copies the name, color, preview path and the brightness, lomo and shadow settings into
 * BaseFilter and local state. It marks the filter corrupted when validation or parsing fails.
 * getOpenGLFilter later walks the "effect" array: buildEffect turns each entry into a group or
 * grid, several entries are combined again at the top level, and one brightness filter is placed
 * first when enabled. jsonConfig and configration are filled by the constructor and read by every
 * later build.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.filterInfo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.nordetix.filter.opengl.CustomOpenGLFilterGroup;
import com.nordetix.filter.opengl.FilterConfiguration;
import com.nordetix.filter.opengl.FilterConfigurationBuilder;
import com.nordetix.filter.opengl.OpenGLBlendFilter;
import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filter.opengl.OpenGLFilterGrid;
import com.nordetix.filter.opengl.OpenGLFreedomFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.BaseFilter;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreedomCameraFilter extends BaseFilter {

    private static final String PREVIEW_NAME = "preview.jpg";
    private static final String CONFIG_FILE_NAME = "config.cfg";

    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_BRIGHTNESS_ENABLE = "brightnessEnable";
    private static final String JSON_KEY_COLOR = "color";
    private static final String JSON_KEY_EFFECT = "effect";
    private static final String JSON_KEY_EFFECT_TYPE = "type";
    private static final String JSON_KEY_FILTERS = "filters";
    private static final String JSON_KEY_FILTER_TYPE = "filterType";
    private static final String JSON_KEY_FILTER_CLASS = "filterClass";
    private static final String JSON_KEY_LOMO_ENABLE = "lomoEnable";
    private static final String JSON_KEY_LOMO_INDEX = "lomoIndex";
    private static final String JSON_KEY_SHADOW_ENABLE = "shadowEnable";
    private static final String JSON_KEY_SHADOW_INDEX = "shadowIndex";
    private static final String JSON_KEY_TYPE = "type";

    private static final String DEFAULT_BLEND_CLASS = "ScreenBlendFilter";

    /**
     * Read from brightnessEnable, default true; when set, exactly one brightness filter is
     * prepended at index 0, matching getBrightnessFilterIndex.
     */
    private boolean hasBrightness;
    /**
     * Lomo and shadow flags and their child indices; an index defaults to -1, which isHasLomo and
     * isHasShadow treat as absent.
     */
    private boolean hasLomo;
    private boolean hasShadow;
    private int lomoIndex;
    private int shadowIndex;

    /**
     * Parsed config read by getOpenGLFilter; it stays unset when checkValidity rejects the file,
     * because the constructor returns before parsing.
     */
    private JSONObject jsonConfig;

    /**
     * Built from the source directory and shared by every filter that buildEffect creates.
     */
    private FilterConfiguration configration;

    public FreedomCameraFilter(int id, String sourceDir) {
        super(id);
        // Set before parsing, so a config that fails validation still reports brightness support.
        hasBrightness = true;
        setSourceDir(sourceDir);
        Log.e("devconfigpath", "path: " + sourceDir);
        // checkValidity rejects a null result as well as malformed or incomplete JSON.
        String config = FileUtils2.readFileToString(sourceDir + "/" + CONFIG_FILE_NAME);
        if (!checkValidity(config)) {
            wrongConfigProcess();
            // Returns before jsonConfig and configration are assigned.
            return;
        }
        try {
            jsonConfig = new JSONObject(config);
            // Missing keys fall back to defaults: "NONAME" for the name and black for the color.
            String filterName = jsonConfig.optString(JSON_KEY_NAME, "NONAME");
            String color = jsonConfig.optString(JSON_KEY_COLOR, "#000000");
            setName(filterName);
            // A malformed color string throws IllegalArgumentException, which the catch below
            // treats like a JSON error.
            setColor(Color.parseColor(color));
            // The preview path is always preview.jpg inside the source directory, whether or not
            // that file exists.
            setPriview(sourceDir + "/" + PREVIEW_NAME);
            hasBrightness = jsonConfig.optBoolean(JSON_KEY_BRIGHTNESS_ENABLE, true);
            hasLomo = jsonConfig.optBoolean(JSON_KEY_LOMO_ENABLE, false);
            hasShadow = jsonConfig.optBoolean(JSON_KEY_SHADOW_ENABLE, false);
            // -1 marks a missing index; isHasLomo and isHasShadow then report false even when the
            // matching enable flag is true.
            lomoIndex = jsonConfig.optInt(JSON_KEY_LOMO_INDEX, -1);
            shadowIndex = jsonConfig.optInt(JSON_KEY_SHADOW_INDEX, -1);
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            wrongConfigProcess();
        }
        // Also reached after either exception, so a corrupted filter still gets a configuration.
        FilterConfigurationBuilder builder = new FilterConfigurationBuilder();
        configration = builder
                .setFileSource(FileUtils.DEFAULT)
                .setDirectory(new File(sourceDir))
                .build();
    }

    /**
     * Marks the filter corrupted and sets its name to "error"; called on a validation failure and
     * on a parse error.
     */
    private void wrongConfigProcess() {
        setCorrupted();
        setName("error");
    }

    /**
     * Builds a new OpenGL filter tree from the stored config on each call. A single effect is
     * built with the brightness flag passed through, so that effect carries the brightness filter
     * itself. With several effects, each one is built without brightness and the top-level group
     * or grid adds it once. The top-level kind comes from the config's "type" key and defaults to
     * GROUP; an unmatched type leaves the result null.
     */
    @Override
    public OpenGLFilter getOpenGLFilter(Context context) {
        OpenGLFilter filterGroup = null;
        JSONArray filtersArray;
        try {
            filtersArray = jsonConfig.getJSONArray(JSON_KEY_EFFECT);
            JSONObject jsonObject;
            String gType = jsonConfig.optString(JSON_KEY_TYPE, EffectType.GROUP.getName());
            if (filtersArray.length() == 1) {
                jsonObject = filtersArray.getJSONObject(0);
                filterGroup = buildEffect(context, configration, jsonObject, hasBrightness);
            } else {
                OpenGLFilter[] filters = new OpenGLFilter[filtersArray.length()];
                for (int i = 0, len = filtersArray.length(); i < len; i++) {
                    jsonObject = filtersArray.getJSONObject(i);
                    filters[i] = buildEffect(context, configration, jsonObject, false);
                }
                if (EffectType.GROUP.getName().equals(gType)) {
                    filterGroup = buildFilterGroup(filters, hasBrightness);
                } else if (EffectType.GRID.getName().equals(gType)) {
                    filterGroup = buildFilterGrid(filters, hasBrightness);
                }
            }
            // The lomo child at lomoIndex gets progress 100 or 0 depending on isLomoEnable; only
            // results that are CustomOpenGLFilterGroup instances are adjusted.
            if (hasLomo && filterGroup instanceof CustomOpenGLFilterGroup) {
                ((CustomOpenGLFilterGroup) filterGroup).setFilterProgress(lomoIndex, isLomoEnable() ? 100 : 0);
            }
        } catch (JSONException | FilterCannotAnalyzeException e) {
            // JSON and analysis failures leave as the original exception, thrown unchecked,
            // because this method declares no checked exceptions.
            throw FreedomCameraFilter.<RuntimeException>sneakyThrow(e);
        }
        return filterGroup;
    }

    /**
     * Accepts the config only if it parses, has an "effect" array whose first entry holds a
     * "filters" array, and every filter in that first entry points to existing texture and shader
     * files. Later effect entries are not checked. Any JSONException, including one for a missing
     * key, yields false.
     */
    private boolean checkValidity(String config) {
        boolean valid = false;
        if (config != null) {
            try {
                JSONObject object = new JSONObject(config);
                JSONArray effect = object.getJSONArray(JSON_KEY_EFFECT);
                effect = effect.getJSONObject(0).getJSONArray(JSON_KEY_FILTERS);
                JSONObject filter;
                for (int i = 0, len = effect.length(); i < len; i++) {
                    filter = effect.getJSONObject(i);
                    if (!checkTexureValidity(filter) || !checkShaderValidity(filter)) {
                        return false;
                    }
                }
                valid = true;
            } catch (JSONException e) {
            }
        }
        return valid;
    }

    /**
     * A filter passes when each of its vertex and fragment entries is either empty or names a file
     * under the source directory that exists. For example, vertex "a.vs" with no a.vs file fails,
     * while a filter with no vertex key passes, because optString returns an empty string.
     */
    private boolean checkShaderValidity(JSONObject filter) {
        boolean match = false;
        String vertex = filter.optString("vertex");
        if (TextUtils.isEmpty(vertex)
                || new File(getSourceDir(), vertex).exists()) {
            String fragment = filter.optString("fragment");
            if (TextUtils.isEmpty(fragment)
                    || new File(getSourceDir(), fragment).exists()) {
                match = true;
            }
        }
        return match;
    }

    /**
     * Every value in the optional textureConfig object must name an existing file under the source
     * directory, and the loop stops at the first missing one. A filter with no textureConfig
     * passes, and so does one whose textureConfig has no keys.
     */
    private boolean checkTexureValidity(JSONObject filter) throws JSONException {
        boolean match = true;
        if (filter.has("textureConfig")) {
            JSONObject textureConfig = filter.getJSONObject("textureConfig");
            JSONArray keys = textureConfig.names();
            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    match = new File(getSourceDir(), textureConfig.getString(keys.getString(i))).exists();
                    if (!match) {
                        break;
                    }
                }
            }
        }
        return match;
    }

    /**
     * Turns one effect entry into a filter. Each object in its "filters" array becomes a blend
     * filter (filterType BLEND, with the class looked up by name) or a freedom filter (the default
     * type), configured from that same JSON object. The list is then wrapped as a group or grid
     * according to the effect's "type", which defaults to GROUP. brightFilter decides whether a
     * brightness filter is prepended. An unknown filter type or blend class throws
     * FilterCannotAnalyzeException; an unmatched effect type returns null.
     */
    private OpenGLFilter buildEffect(Context context, FilterConfiguration config, JSONObject effect, boolean brightFilter)
            throws JSONException, FilterCannotAnalyzeException {
        OpenGLFilter filterGroup = null;
        String gType;
        JSONArray filtersArray;
        JSONObject jsonObject;
        jsonObject = effect;
        gType = jsonObject.optString(JSON_KEY_EFFECT_TYPE, EffectType.GROUP.getName());
        filtersArray = jsonObject.getJSONArray(JSON_KEY_FILTERS);
        OpenGLFilter[] filters = new OpenGLFilter[filtersArray.length()];
        for (int i = 0, len = filtersArray.length(); i < len; i++) {
            jsonObject = filtersArray.getJSONObject(i);
            String type = jsonObject.optString(JSON_KEY_FILTER_TYPE, FilterType.FREEDOM.getName());
            OpenGLFilter filter = null;
            if (FilterType.BLEND.getName().equals(type)) {
                // For example, the default becomes
                // com.nordetix.filter.opengl.filter.ScreenBlendFilter.
                String className = "com.nordetix.filter.opengl.filter." + jsonObject.optString(JSON_KEY_FILTER_CLASS, DEFAULT_BLEND_CLASS);
                Class blendClass = null;
                try {
                    // A missing class is only logged, which leaves filter null so the check below
                    // throws.
                    blendClass = Class.forName(className);
                    if (blendClass != null) {
                        filter = new OpenGLBlendFilter(blendClass, config);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (FilterType.FREEDOM.getName().equals(type)) {
                filter = new OpenGLFreedomFilter(-1, true, config);
            }
            if (filter == null) {
                throw new FilterCannotAnalyzeException();
            }
            // Each child gets its own JSON entry, so it is configured from that entry and not from
            // the whole effect.
            filter.setConfig(context, jsonObject);
            filters[i] = filter;
        }
        if (EffectType.GROUP.getName().equals(gType)) {
            filterGroup = buildFilterGroup(filters, brightFilter);
        } else if (EffectType.GRID.getName().equals(gType)) {
            filterGroup = buildFilterGrid(filters, brightFilter);
        }
        return filterGroup;
    }


    /**
     * With brightness, returns a two-member group: the brightness filter at index 0, then either
     * the lone filter or a grid of all the filters. Without brightness, a single filter is
     * returned unwrapped and several become a grid. For example, three filters with brightness
     * give group[brightness, grid(3)].
     */
    private OpenGLFilter buildFilterGrid(OpenGLFilter[] filters, boolean hasBright) {
        OpenGLFilter filter;
        if (hasBright) {
            OpenGLFilter groupFilters[] = new OpenGLFilter[2];
            OpenGLFilter brightFilter = getBrightnessFilter();
            brightFilter.setFilterProgress(getBrightness());
            groupFilters[0] = brightFilter;
            if (filters.length == 1) {
                groupFilters[1] = filters[0];
            } else {
                groupFilters[1] = new OpenGLFilterGrid(filters);
            }
            filter = new CustomOpenGLFilterGroup(groupFilters);
        } else {
            if (filters.length == 1) {
                filter = filters[0];
            } else {
                filter = new OpenGLFilterGrid(filters);
            }
        }
        return filter;
    }


    /**
     * With brightness, returns one flat group of length n+1, with brightness at index 0 and the
     * filters shifted up by one; for example, [A, B] becomes [brightness, A, B]. Without
     * brightness, a single filter is returned unwrapped and several are grouped in their given
     * order.
     */
    private OpenGLFilter buildFilterGroup(OpenGLFilter[] filters, boolean hasBright) {
        OpenGLFilter filter;
        OpenGLFilter groupFilters[];
        if (hasBright) {
            groupFilters = new OpenGLFilter[filters.length + 1];
            for (int length = groupFilters.length, i = 0; i < length; i++) {
                OpenGLFilter groupFilter;
                if (i == 0) {
                    groupFilter = getBrightnessFilter();
                    // The current brightness value is applied when the tree is built.
                    groupFilter.setFilterProgress(getBrightness());
                } else {
                    groupFilter = filters[i - 1];
                }
                groupFilters[i] = groupFilter;
            }
            filter = new CustomOpenGLFilterGroup(groupFilters);
        } else {
            if (filters.length == 1) {
                filter = filters[0];
            } else {
                filter = new CustomOpenGLFilterGroup(filters);
            }
        }
        return filter;
    }

    /**
     * Resolves the same config.cfg path that the constructor builds by string concatenation.
     */
    private File getConfigFile(File dir) {
        return new File(dir, CONFIG_FILE_NAME);
    }

    @Override
    public int getLomoFilterIndex() {
        return lomoIndex;
    }

    @Override
    public int getShadowFilterIndex() {
        return shadowIndex;
    }

    @Override
    public int getBrightnessFilterIndex() {
        // Brightness is always the first child when present, as both builders above place it.
        return 0;
    }

    @Override
    public boolean isHasLomo() {
        // Needs both the config flag and a real index; for example, lomoEnable true with no
        // lomoIndex gives false.
        return hasLomo && lomoIndex != -1;
    }

    @Override
    public boolean isHasShadow() {
        return hasShadow && shadowIndex != -1;
    }

    @Override
    public boolean isHasBrightness() {
        return hasBrightness;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Generic erasure makes this cast a no-op, so the checked exception leaves unchanged; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) throwable;
    }

    /**
     * Filter kinds named by a filter's filterType key, matched by exact, case-sensitive string.
     */
    enum FilterType {
        FREEDOM("FREEDOM"), BLEND("BLEND");

        private String name;

        private FilterType(String name) {

            this.name = name;
        }

        public String getName() {

            return name;
        }

    }

    /**
     * Ways to combine filters, named by the "type" key at the config's top level and in each
     * effect; an unmatched value builds nothing.
     */
    enum EffectType {
        GRID("GRID"), GROUP("GROUP");

        private String name;

        private EffectType(String name) {

            this.name = name;
        }

        public String getName() {

            return name;
        }

    }
}
