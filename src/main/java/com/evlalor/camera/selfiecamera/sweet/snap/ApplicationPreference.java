/*
 * Wraps one private SharedPreferences file with typed getters and setters, each bound to a fixed
 * key and returning a fixed default when nothing is stored. The file is opened lazily from the
 * application instance, and the other preference classes in this package reach the same file
 * through getPref. Every setter here writes with commit, so the value is on disk before the call
 * returns. Collected filter ids are kept as one pipe-joined string: getCollectedFilters parses it
 * into a list, and the add and remove methods edit that list and write it back through
 * buildFilterIdString.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ApplicationPreference {

    /**
     * Public, so code outside this class can use the key directly, for example when matching keys
     * in a change listener.
     */
    public static final String PREF_KEY_IS_EMOJI_CLICKED = "is_emoji_clicked";
    private static final boolean DEFAULT_FRONT_CAMERA_MIRROR = true;
    private static final boolean DEFAULT_CAMERA_VOICE = true;
    private static final boolean DEFAULT_LOMO_ENABLE = false;
    public static final String PREF_KEY_IS_SILENT = "is_silent";
    /**
     * Differs from the value getWatermark returns when nothing is stored ("watermark_1"), so a
     * caller has to store it through setWatermark.
     */
    public static final String NO_WATERMARK = "watermark_none";
    private static final String PREF_NAME = "application_prefs";
    private static final String PREF_KEY_CAMERA_ID = "camera_id";
    private static final String PREF_KEY_PHOTOGRAPH_DELAY = "photograph_delay";
    private static final String PREF_KEY_PHOTO_PANES_SPACE = "photo_panes_space";
    private static final String PREF_KEY_FRONT_CAMERA_MIRROR = "front_camera_mirror";
    private static final String PREF_KEY_LOMO_ENABLE = "lomo_enable";
    private static final String PREF_KEY_FLASH_LIGHT_MODE = "flash_light_mode";
    private static final String PREF_KEY_COLLECTED_FILTERS = "collected_filters";
    private static final String PREF_KEY_WATERMARK = "watermark";
    private static final String PREF_KEY_CAMERA_VOICE = "camera_voice";
    private static final String PREF_KEY_GUIDE_1 = "guide_1";
    private static final String PREF_KEY_GUIDE_2 = "guide_2";
    private static final String PREF_KEY_GUIDE_3 = "guide_3";
    private static final String PREF_KEY_GUIDE_4 = "guide_4";
    private static final String PREF_KEY_IS_COMMENTED = "is_commented";
    private static final String PREF_KEY_AUTO_SAVE = "auto_save";
    private static final String PREF_KEY_CHARGE_LOCKSCREEN = "charge_lock_screen";
    private static final String PREF_KEY_SAVE_PATH = "save_path";

    /**
     * Filled on first use by getPref, then shared by every accessor here and by the sibling
     * preference classes.
     */
    private static SharedPreferences mPref;

    /**
     * SelfieApplication.onCreate must already have set its instance; before that getInstance
     * returns null and this throws NullPointerException. Package-private so sibling classes share
     * the same file.
     */
    static SharedPreferences getPref() {
        if (mPref == null) {
            mPref = SelfieApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return mPref;
    }

    /**
     * SharedPreferences.getString throws ClassCastException when the key holds another type; in
     * that case the entry is removed, a toast is shown and null is returned. A missing key also
     * gives null.
     */
    public static String getStringSafe(String key) {
        String value = null;
        try {
            Log.e("sptest", "getStringSafe " + key);
            value = getPref().getString(key, null);
        } catch (ClassCastException e) {
            // Removing the key makes the next read return null instead of throwing again.
            ApplicationPreference.getPref().edit().remove(key).commit();
            Toast.makeText(SelfieApplication.getInstance(), "unknown error! please re-install this app!", Toast
                    .LENGTH_SHORT).show();
        }
        return value;
    }

    /**
     * Android keeps these listeners only weakly, so the caller must hold its own reference or the
     * callbacks stop.
     */
    public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener
                                                                        listener) {
        getPref().registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener
                                                                          listener) {
        getPref().unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void setPhotographDelayTime(int photographDelayTime) {
        getPref().edit().putInt(PREF_KEY_PHOTOGRAPH_DELAY, photographDelayTime).commit();
    }

    public static int getPhotographDelayTime() {
        return getPref().getInt(PREF_KEY_PHOTOGRAPH_DELAY, 0);
    }

    public static void setPhotoPanesSpaceTime(int spaceTime) {
        getPref().edit().putInt(PREF_KEY_PHOTO_PANES_SPACE, spaceTime).commit();
    }

    public static int getPhotoPanesSpaceTime() {
        return getPref().getInt(PREF_KEY_PHOTO_PANES_SPACE, 0);
    }

    public static void setFlashLightMode(int mode) {
        getPref().edit().putInt(PREF_KEY_FLASH_LIGHT_MODE, mode).commit();
    }

    public static int getFlashLightMode() {
        // Returns 1 when no mode has been saved.
        return getPref().getInt(PREF_KEY_FLASH_LIGHT_MODE, 1);
    }

    public static void setFrontCameraMirror(boolean mirror) {
        getPref().edit().putBoolean(PREF_KEY_FRONT_CAMERA_MIRROR, mirror).commit();
    }

    public static boolean isFrontCameraMirror() {
        return getPref().getBoolean(PREF_KEY_FRONT_CAMERA_MIRROR, DEFAULT_FRONT_CAMERA_MIRROR);
    }

    /**
     * addCollectedFilter
     *
     * @param filterId
     * @return if collected return true.
     */
    public static boolean addCollectedFilter(Integer filterId) {

        boolean collected = false;
        List<Integer> ids = getCollectedFilters();
        // Duplicates are skipped and the method returns false for them. New ids go to the front,
        // so stored "3|7" plus 9 becomes "9|3|7".
        if (!ids.contains(filterId)) {
            ids.add(0, filterId);
            setCollectedFilterIds(buildFilterIdString(ids));
            collected = true;
        }
        return collected;
    }

    public static List<Integer> getCollectedFilters() {
        List<Integer> ids = new ArrayList<>();
        String str = getPref().getString(PREF_KEY_COLLECTED_FILTERS, null);
        // A missing or empty string gives an empty list. Every token must parse as an integer;
        // otherwise Integer.parseInt throws NumberFormatException out of this method.
        if (!TextUtils.isEmpty(str)) {
            // The pipe is escaped because split takes a regular expression.
            String[] idsStr = str.split("\\|");
            for (String idStr : idsStr) {
                ids.add(Integer.parseInt(idStr));
            }
        }
        return ids;
    }

    public static void removeCollectedFilter(Integer filterId) {
        List<Integer> ids = getCollectedFilters();
        if (ids.contains(filterId)) {
            // filterId is an Integer, so this calls remove(Object) and deletes the matching value
            // rather than using the id as an index.
            ids.remove(filterId);
        }
        // The list is written back even when the id was absent. Removing the last id stores "",
        // which getCollectedFilters reads back as an empty list.
        setCollectedFilterIds(buildFilterIdString(ids));
    }

    private static void setCollectedFilterIds(String collectedIds) {
        getPref().edit().putString(PREF_KEY_COLLECTED_FILTERS, collectedIds).commit();
    }

    private static String buildFilterIdString(List<Integer> filterIdList) {
        // An empty list gives the empty string. Otherwise each id gets a trailing pipe and the
        // last one is cut off, so [9, 3, 7] builds "9|3|7|" and returns "9|3|7".
        String collectedIds = "";
        if (filterIdList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Integer id : filterIdList) {
                sb.append(id.intValue()).append("|");
            }
            collectedIds = sb.substring(0, sb.length() - 1);
        }
        return collectedIds;
    }

    public static void setLomoEnable(boolean enable) {
        getPref().edit().putBoolean(PREF_KEY_LOMO_ENABLE, enable).commit();
    }

    public static boolean isLomoEnable() {
        return getPref().getBoolean(PREF_KEY_LOMO_ENABLE, DEFAULT_LOMO_ENABLE);
    }

    public static void setCameraId(int camId) {
        getPref().edit().putInt(PREF_KEY_CAMERA_ID, camId).commit();
    }

    public static int getCameraId() {
        // With no stored id, this falls back to Camera.CameraInfo.CAMERA_FACING_FRONT.
        return getPref().getInt(PREF_KEY_CAMERA_ID, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }


    public static String getWatermark() {
        return getPref().getString(PREF_KEY_WATERMARK, "watermark_1");
    }

    public static void setWatermark(String water) {
        getPref().edit().putString(PREF_KEY_WATERMARK, water).commit();
    }

    public static boolean isCameraVoiceEnable() {
        return getPref().getBoolean(PREF_KEY_CAMERA_VOICE, DEFAULT_CAMERA_VOICE);
    }


    public static void setCameraVoice(boolean voiceEnable) {
        getPref().edit().putBoolean(PREF_KEY_CAMERA_VOICE, voiceEnable).commit();
    }

    public static boolean isGuide1Completed() {
        return getPref().getBoolean(PREF_KEY_GUIDE_1, false);
    }

    public static boolean isGuide2Completed() {
        return getPref().getBoolean(PREF_KEY_GUIDE_2, false);
    }

    public static boolean isGuide3Completed() {
        return getPref().getBoolean(PREF_KEY_GUIDE_3, false);
    }

    public static boolean isGuide4Completed() {
        return getPref().getBoolean(PREF_KEY_GUIDE_4, false);
    }

    /**
     * The guide flags only move from false to true; no method in this class writes false back.
     */
    public static void setGuide1Completed() {
        getPref().edit().putBoolean(PREF_KEY_GUIDE_1, true).commit();
    }

    public static void setGuide2Completed() {
        getPref().edit().putBoolean(PREF_KEY_GUIDE_2, true).commit();
    }

    public static void setGuide3Completed() {
        getPref().edit().putBoolean(PREF_KEY_GUIDE_3, true).commit();
    }

    public static void setGuide4Completed() {
        getPref().edit().putBoolean(PREF_KEY_GUIDE_4, true).commit();
    }

    public static void setCommented() {
        getPref().edit().putBoolean(PREF_KEY_IS_COMMENTED, true).commit();
    }

    public static boolean isCommented() {
        return getPref().getBoolean(PREF_KEY_IS_COMMENTED, false);
    }

    public static boolean isEmojiClicked() {
        return getPref().getBoolean(PREF_KEY_IS_EMOJI_CLICKED, false);
    }

    public static void setEmojiClicked() {
        getPref().edit().putBoolean(PREF_KEY_IS_EMOJI_CLICKED, true).commit();
    }

    public static void setAutoSave(boolean isAutoSave) {
        getPref().edit().putBoolean(PREF_KEY_AUTO_SAVE, isAutoSave).commit();
    }

    public static boolean isAutoSave() {
        return getPref().getBoolean(PREF_KEY_AUTO_SAVE, false);
    }

    public static void setLockScreen(boolean isShow) {
        getPref().edit().putBoolean(PREF_KEY_CHARGE_LOCKSCREEN, isShow).commit();
    }

    public static boolean isShowLockScreen() {
        // Defaults to true when never set, like isSilent, the camera voice flag and the front
        // mirror flag.
        return getPref().getBoolean(PREF_KEY_CHARGE_LOCKSCREEN, true);
    }

    public static void setSavePath(String path) {
        getPref().edit().putString(PREF_KEY_SAVE_PATH, path).commit();
    }

    public static String getSavePath() {
        // AppConfig.saveDir is read on every call and is used only while nothing is stored under
        // this key.
        return getPref().getString(PREF_KEY_SAVE_PATH, AppConfig.saveDir.getPath());
    }
    public static void setSilent(boolean silent) {
        getPref().edit().putBoolean(PREF_KEY_IS_SILENT, silent).commit();
    }

    public static boolean isSilent() {
        return getPref().getBoolean(PREF_KEY_IS_SILENT, true);
    }
}
