/*
 * Writes messages to the Android log under one fixed tag while the private enabled flag, set true
 * and never changed here, allows it.
 */
package com.garralia.webview.util;

import android.util.Log;

public class LogUtil {

	private static boolean enabled = true;
	private static final String TAG = "LogUtil----";
	
	public static void logError(String message) {
		if (enabled)
		Log.e(TAG, message);
	}
	
	public static void logWarning(String message) {
		if (enabled)
		Log.w(TAG, message);
	}
}
