package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.evlalor.camera.selfiecamera.sweet.snap.AppInitializer;
import com.evlalor.camera.selfiecamera.sweet.snap.ApplicationPreference;
import com.evlalor.camera.selfiecamera.sweet.snap.R;

/**
 * The launcher: shows the splash for a moment, then opens the camera screen, which asks for the
 * permissions it lacks, and the guide on the first run. Once storage is granted the app's start-up
 * runs here, so a first-run grant does not wait for a new process.
 */
public class SplashActivity extends Activity {
    private static final int SPLASH_DELAY = 1000;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AppInitializer.getInstance().init(getApplicationContext());
        }
        this.handler.postDelayed(new SplashStartTask(this), SPLASH_DELAY);
    }

    void startNextActivity() {
        MainActivity.launch(this);
        if (!ApplicationPreference.isGuide1Completed()) {
            startActivity(new Intent(this, GuideActivity.class));
        }
        finish();
    }
}
