package com.evlalor.camera.selfiecamera.sweet.snap.utils;

import android.app.Application;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the device orientation while the screen itself stays in portrait, and tells the
 * registered listeners when it turns by a quarter.
 */
public class RotationUtils {
    private static OrientationEventListener orientationListener;
    private static final List<DeviceOrientationListener> listeners = new ArrayList<DeviceOrientationListener>();
    /**
     * Clockwise device orientation in degrees: 0, 90, 180 or 270.
     */
    private static int orientation;

    public static void init(Application application) {
        if (orientationListener == null) {
            orientationListener = new OrientationChangeListener(application);
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
    }

    public static void addListener(DeviceOrientationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(DeviceOrientationListener listener) {
        listeners.remove(listener);
    }

    public static void register(DeviceOrientationListener listener) {
        addListener(listener);
    }

    public static void unregister(DeviceOrientationListener listener) {
        removeListener(listener);
    }

    public static void release() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        listeners.clear();
    }

    static void setOrientation(int newOrientation) {
        if (newOrientation == orientation) {
            return;
        }
        orientation = newOrientation;
        // A copy, so a listener may unregister itself while being told.
        for (DeviceOrientationListener listener : new ArrayList<DeviceOrientationListener>(listeners)) {
            listener.onOrientationChanged(newOrientation);
        }
    }

    public static int getOrientation() {
        return orientation;
    }

    /**
     * The device turn as a display rotation in degrees (counter-clockwise), the way the camera
     * rotation formulas take it.
     */
    public static int getDeviceRotation() {
        return (360 - orientation) % 360;
    }

    /**
     * The view rotation that keeps views upright, the shorter way round: 0, -90, -180 or 90.
     */
    public static float getRotation() {
        return orientation == 270 ? 90f : -orientation;
    }
}
