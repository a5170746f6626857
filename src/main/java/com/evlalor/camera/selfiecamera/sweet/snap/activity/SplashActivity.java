package com.evlalor.camera.selfiecamera.sweet.snap.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.evlalor.camera.selfiecamera.sweet.snap.R;

/**
 * The launcher: shows the splash for a moment, then goes on to the next screen.
 */
public class SplashActivity extends Activity {
    private static final int SPLASH_DELAY = 1000;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.handler.postDelayed(new SplashStartTask(this), SPLASH_DELAY);
    }

    void startNextActivity() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, PermissionRequestActivity.class));
        }
        finish();
    }
}
