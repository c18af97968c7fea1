/*
 * Writes to the Android log under a per-instance tag, but only while the static enabled switch is
 * true, which it is not by default.
 */
package com.garralia.library.utils;

import android.util.Log;

/**
 * Logger开关
 */
public class Logger {

	public static boolean enabled = false;

	private String tag;

	public Logger(String clsTag) {
		tag = clsTag;
	}

	public Logger(Class<?> cls) {
		// The tag joins the class name and the Class object's hash code.
		tag = cls.getName() + "-" + cls.hashCode();
	}

	public void debug(String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public void info(String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public void warn(String msg) {
		if (enabled) {
			Log.w(tag, msg);
		}
	}

	public void error(String err) {
		if (enabled) {
			Log.e(tag, err);
		}
	}

	public void error(Throwable ex) {
		if (enabled) {
			Log.e(tag, "", ex);
		}
	}

}
