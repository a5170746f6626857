/*
 * Runnable that initializes TemplateDataManager with the stored context; AppInitializer runs it in
 * parallel with LocalPhotoInitTask.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.content.Context;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.TemplateDataManager;

class TemplateInitTask implements Runnable {
    final AppInitializer appInitializer;
    final Context context;

    TemplateInitTask(AppInitializer appInitializer, Context context) {
        this.appInitializer = appInitializer;
        this.context = context;
    }

    public void run() {
        TemplateDataManager.getInstance().initData(context);
    }
}
