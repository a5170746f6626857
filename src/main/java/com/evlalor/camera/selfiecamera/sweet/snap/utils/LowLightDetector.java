/*
 * Tracks whether the light is low through one shared instance. startListening registers
 * LightSensorListener with the default light sensor, the listener updates isLowLight on each
 * reading, and stopListening unregisters it. isLowLight reads false until a first reading arrives.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LowLightDetector {

    SensorManager sensorManager;

    boolean isLowLight = false;

    private SensorEventListener listener = new LightSensorListener(this);

    private static final LowLightDetector instance = new LowLightDetector();

    public static LowLightDetector getInstance() {
        return instance;
    }

    private LowLightDetector() {
    }

    public void startListening(Context context) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The light sensor is looked up again each time listening starts.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
            // Reset so that a stopped detector does not report a stale low-light state.
            isLowLight = false;
        }
    }

    public boolean isLowLight() {
        return isLowLight;
    }
}
