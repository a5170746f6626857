/*
 * Runnable that initializes LocalPhotoManager with the stored context; AppInitializer runs it in
 * parallel with TemplateInitTask.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.content.Context;

import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.LocalPhoto.LocalPhotoManager;

class LocalPhotoInitTask implements Runnable {
    final AppInitializer appInitializer;
    final Context context;

    LocalPhotoInitTask(AppInitializer appInitializer, Context context) {
        this.appInitializer = appInitializer;
        this.context = context;
    }

    public void run() {
        LocalPhotoManager.getInstance(context).init();
    }
}
