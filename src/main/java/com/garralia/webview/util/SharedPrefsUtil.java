/*
 * Reads and writes string values in a SharedPreferences the caller supplies.
 */
package com.garralia.webview.util;

import android.content.SharedPreferences;

/**
 * String reads and writes on a given SharedPreferences.
 */
public class SharedPrefsUtil {

    public static void putString(SharedPreferences prefs, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(SharedPreferences prefs, String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
