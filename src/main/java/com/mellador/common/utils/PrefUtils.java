/*
 * Static access to one private SharedPreferences file named PREF_NAME, reached through the context
 * saved by init; every read and write opens it by name again.
 */
package com.mellador.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The common SDK's stored flags. init must run first; BaseApplication does it.
 */
public class PrefUtils {
    public static final String PREF_NAME = "common_sdk";

    public static Context appContext;

    public static void init(Context context) {
        // The application context is kept, so this static field never holds on to an activity.
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes in the background, but later reads see the new value at once.
        prefs().edit().putBoolean(key, value).apply();
    }
}
