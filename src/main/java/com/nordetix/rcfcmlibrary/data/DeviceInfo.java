/*
 * Static getters that read identifiers and locale settings from the platform on each call and keep
 * no state. Only the MAC lookup can fail, and it reports failure as an empty string instead of
 * throwing.
 */
package com.nordetix.rcfcmlibrary.data;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device and locale values that go into the push server requests.
 */
public class DeviceInfo {

    /**
     * Returns the same value as getPackageName.
     */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /**
     * Country of the JVM default locale, which may be an empty string.
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The Settings.Secure ANDROID_ID of the device.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The wlan0 hardware address, or "" when there is none.
     */
    public static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                // Only the interface named wlan0, in any letter case, is used; all others are
                // skipped.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                // A wlan0 with no hardware address gives "" at once, without looking at any
                // further interfaces.
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two upper-case hex digits, negative bytes included, joined
                    // by colons, so a 6-byte address gives 17 characters.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface is named wlan0 or when enumerating the interfaces threw.
        return "";
    }

    public static String getLanguage(Context context) {
        // Language of the resources' configuration locale, which can differ from the default
        // locale that getCountry reads.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * The context is not used; the zone id comes from the default TimeZone.
     */
    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
