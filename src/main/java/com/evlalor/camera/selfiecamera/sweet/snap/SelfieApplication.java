/*
 * Sets up process-wide state at startup. It publishes itself as a static instance, points
 * GlobalContext at itself and initializes the Parse SDK with the id and server from string
 * resources. AppInitializer runs only if storage read permission is already held.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.evlalor.camera.selfiecamera.sweet.snap.appcontext.GlobalContext;
import com.parse.Parse;

public class SelfieApplication extends Application {
    private static SelfieApplication instance;
    private static Typeface typeface;
    private boolean initialized = false;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        Log.e("appdev","enter application-- ");
        super.onCreate();
        // Assigned before the other steps because ApplicationPreference.getPref and other static
        // callers reach the application through getInstance.
        instance = this;
        GlobalContext.getInstance().context = this;
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(getString(R.string.parse_server_url))
                .build());
        setupFonts();
        // Without the permission at launch, AppInitializer is skipped. Below Android M,
        // hasPermission always reports true.
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AppInitializer.getInstance().init(this);
        }

    }

    public static void runOnMainThread(Runnable runner) {
        // The runnable is queued even when called on the main thread, so it runs on a later loop
        // turn.
        mainHandler.post(runner);
    }

    protected boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void setupFonts() {

    }

    public static SelfieApplication getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public static Typeface getTypeface() {
        return typeface;
    }
}
