/*
 * Receives light sensor readings for a LowLightDetector and flags low light when the illuminance
 * in the first value is below 10 lux.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class LightSensorListener implements SensorEventListener {

    final LowLightDetector detector;

    LightSensorListener(LowLightDetector lowLightDetector) {
        detector = lowLightDetector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        detector.isLowLight = event.values[0] < 10.0f;
    }

    /**
     * Accuracy changes are ignored; only the latest reading counts.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
