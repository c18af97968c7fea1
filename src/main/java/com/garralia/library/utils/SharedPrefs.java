/*
 * Reads and writes single values in the app's default SharedPreferences through static helpers,
 * one pair per value type. Each put opens an editor, stores one key and calls commit, which writes
 * synchronously and returns whether the change was saved. The put methods return false without
 * writing when ctx or key is null, and putString also when value is null. The get methods return
 * defValue when the key is absent and do no null checks of their own.
 */
package com.garralia.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * 默认偏好设置读写工具类
 * 
 */
public class SharedPrefs {

	/**
	 * Since a null value is refused rather than stored, this method cannot be used to clear a key.
	 */
	public static boolean putString(Context ctx, String key, String value) {
		boolean isSucceed = false;
		if (ctx != null && key != null && value != null) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			Editor editor = preferences.edit();
			editor.putString(key, value);
			// commit blocks until the write finishes, so avoid calling these setters in tight
			// loops on the main thread.
			isSucceed = editor.commit();
		}
		return isSucceed;
	}

	public static boolean putBoolean(Context ctx, String key, boolean value) {
		boolean isSucceed = false;
		if (ctx != null && key != null) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			Editor editor = preferences.edit();
			editor.putBoolean(key, value);
			isSucceed = editor.commit();
		}
		return isSucceed;
	}

	public static boolean putFloat(Context ctx, String key, float value) {
		boolean isSucceed = false;
		if (ctx != null && key != null) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			Editor editor = preferences.edit();
			editor.putFloat(key, value);
			isSucceed = editor.commit();
		}
		return isSucceed;
	}

	public static boolean putInt(Context ctx, String key, int value) {
		boolean isSucceed = false;
		if (ctx != null && key != null) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			Editor editor = preferences.edit();
			editor.putInt(key, value);
			isSucceed = editor.commit();
		}
		return isSucceed;
	}

	public static boolean putLong(Context ctx, String key, long value) {
		boolean isSucceed = false;
		if (ctx != null && key != null) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			Editor editor = preferences.edit();
			editor.putLong(key, value);
			isSucceed = editor.commit();
		}
		return isSucceed;
	}

	/**
	 * ctx is passed on without a check, unlike in the setters.
	 */
	public static String getString(Context ctx, String key, String defValue) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return preferences.getString(key, defValue);
	}

	public static boolean getBoolean(Context ctx, String key, boolean defValue) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return preferences.getBoolean(key, defValue);
	}

	public static float getFloat(Context ctx, String key, float defValue) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return preferences.getFloat(key, defValue);
	}

	public static int getInt(Context ctx, String key, int defValue) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return preferences.getInt(key, defValue);
	}

	public static long getLong(Context ctx, String key, long defValue) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return preferences.getLong(key, defValue);
	}
}
