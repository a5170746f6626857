/*
 * Keeps one boolean in a private SharedPreferences file, opened once and cached in a static field.
 * Every accessor opens the file lazily through getPrefs, so init only warms that cache and callers
 * need not call it first.
 */
package com.nordetix.rcfcmlibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, in a preference, whether the token has been uploaded to the push server.
 */
public class RegistrationState {
    private static final String PREF_NAME = "rc_fcm_registration";
    private static final String KEY_REGISTERED = "registered_on_server";

    private static SharedPreferences prefs;

    public static void init(Context context) {
        getPrefs(context);
    }

    public static boolean isRegisteredOnServer(Context context) {
        // Defaults to false until a true value has been stored.
        return getPrefs(context).getBoolean(KEY_REGISTERED, false);
    }

    public static void setRegisteredOnServer(Context context, boolean registered) {
        // commit writes synchronously; RegisterTokenTask calls this from doInBackground, so the
        // write stays off the main thread.
        getPrefs(context).edit().putBoolean(KEY_REGISTERED, registered).commit();
    }

    /**
     * synchronized, so concurrent first calls open the preferences only once; the application
     * context keeps any passed Activity from being held by the static field.
     */
    private static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
