/*
 * Decides when to show a rating popup from launch counters that persist across runs as a
 * serialized string in PopRatingDialogPrefs. recordAppStart loads or creates the counters, counts
 * the launch and detects a version change. shouldShowPopup then applies the rule selected by
 * popupTime. save writes the counters back and clears them, so shouldShowPopup returns false from
 * then until the next recordAppStart.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.controller;

import android.content.Context;

import com.evlalor.camera.selfiecamera.sweet.snap.PopRatingDialogPrefs;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;

import java.io.Serializable;

public class RatingUsController {
    private static final RatingUsController instance = new RatingUsController();
    /**
     * Null before recordAppStart and after save.
     */
    public PopupControlStruct controlStruct;

    private RatingUsController() {
    }

    public static class PopupControlStruct implements Serializable {

        private static final long serialVersionUID = 1L;
        public boolean isNewViersion;
        public int versionCode;
        public int downloadFilterTime;
        public int appStartTime;

        /**
         * Counts launches only from the launch that first saw a changed version code.
         */
        public int newVersionAppStartTime;
        // 0: filter
        // 1: start
        // 2: new version
        public int popupTime;

        public boolean isRated;
    }

    public void recordAppStart(Context context) {
        String controlJson = PopRatingDialogPrefs.getPopRatingDialog();
        if (controlJson == null) {
            controlStruct = new PopupControlStruct();
        } else {
            // A string that fails to deserialize falls back to fresh counters, the same as when
            // nothing has been stored.
            controlStruct = (PopupControlStruct) FileUtils.deserialize(controlJson);
            if (controlStruct == null) {
                controlStruct = new PopupControlStruct();
            }
        }
        controlStruct.appStartTime++;

        int versionCode = FileUtils.getPackageInfo(context).versionCode;

        // A stored versionCode of 0 means a first run, which is not treated as an upgrade.
        // Example: stored 10 and installed 11 sets the flag. The flag is never cleared here, so
        // every later launch also counts.
        if (controlStruct.versionCode != 0 && controlStruct.versionCode != versionCode) {
            controlStruct.isNewViersion = true;
        }

        controlStruct.versionCode = versionCode;

        if (controlStruct.isNewViersion) {
            controlStruct.newVersionAppStartTime++;
        }
    }

    public void save() {
        if (controlStruct != null) {
            PopRatingDialogPrefs.setPopRatingDialog(FileUtils.serialize(controlStruct));
            controlStruct = null;
        }
    }

    public boolean shouldShowPopup() {
        boolean result = false;
        if (controlStruct != null) {
            if (!controlStruct.isRated) {
                if (controlStruct.popupTime == 0) {
                    // Example: five downloads and three starts returns true. Two starts returns
                    // false, whatever the download count.
                    result = isFilterTimeReached();
                } else if (controlStruct.popupTime == 1) {
                    result = isStartCountReached();
                } else if (controlStruct.popupTime == 2) {
                    result = isNewVersionCountReached();
                }
            }
        }
        return result;
    }

    /**
     * When no counters are loaded, this returns a new throwaway object, so writes to it are not
     * saved.
     */
    public PopupControlStruct getPopupControlStruct() {
        if (controlStruct == null) {
            return new PopupControlStruct();
        } else {
            return controlStruct;
        }
    }

    private boolean isFilterTimeReached() {
        // This class never increments downloadFilterTime; only callers change it.
        boolean downloadResult = controlStruct.downloadFilterTime >= 5;
        boolean startCountResult = controlStruct.appStartTime >= 3;
        return downloadResult && startCountResult;
    }

    private boolean isStartCountReached() {
        // Exact match, so the popup is due only on the seventh start and not on any later one.
        return controlStruct.appStartTime == 7;
    }

    private boolean isNewVersionCountReached() {
        // True only on the second launch counted after an upgrade.
        return controlStruct.newVersionAppStartTime == 2;
    }

    public static RatingUsController getInstance() {
        return instance;
    }
}
