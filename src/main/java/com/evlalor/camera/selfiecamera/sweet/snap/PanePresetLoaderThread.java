/*
 * Background thread that parses each file in the "multi_panes" asset folder with
 * AppConfig.parsePaneRoot. Each result is stored in AppConfig.panePresets at the file's index in
 * the listing. The first IO or JSON error is printed and ends the loop, and later slots stay
 * unfilled.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.content.res.AssetManager;

import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

final class PanePresetLoaderThread extends Thread {

    final AssetManager assetManager;

    PanePresetLoaderThread(AssetManager am) {
        assetManager = am;
    }

    @Override
    public void run() {
        try {
            String[] names = assetManager.list("multi_panes");
            for (int i = 0; i < names.length; i++) {
                String json = FileUtils.readString(assetManager.open("multi_panes" + File.separatorChar + names[i]));
                AppConfig.panePresets[i] = AppConfig.parsePaneRoot(json);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
