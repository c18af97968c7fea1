/*
 * Shows text through one shared Toast, replacing its text so repeated calls do not stack, and
 * cancels it with a delayed runnable. Each call removes the pending cancel first, so the newest
 * message gets its full time.
 */
package com.garralia.library.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 自定义Toast,防止重复弹
 */
public abstract class ToastUtils {

	public final static int LENGTH_SHORT = Toast.LENGTH_SHORT;
	public final static int LENGTH_LONG = Toast.LENGTH_LONG;

	private static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable run = new Runnable() {
		@Override
		public void run() {
			toast.cancel();
		}
	};

	/**
	 * LENGTH_SHORT (0) and LENGTH_LONG (1) become 1000 and 3000 ms; any other value is used
	 * directly as a delay in milliseconds.
	 */
	private static void showToast(Context ctx, CharSequence text, int duration) {
		handler.removeCallbacks(run);
		switch (duration) {
		case LENGTH_SHORT:
			duration = 1000;// 一秒
			break;
		case LENGTH_LONG:
			duration = 3000;// 三秒
			break;
		default:
			break;
		}
		if (toast != null) {
			toast.setText(text);
		} else {
			// Built with LENGTH_LONG so that the posted cancel, not the system, decides when it
			// disappears.
			toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
		}
		handler.postDelayed(run, duration);
		toast.show();
	}

	public static void show(Context ctx, CharSequence text, int duration)
			throws NullPointerException {
		if (ctx == null)
			throw new NullPointerException("The ctx is null!");
		else {
			// Negative durations fall back to the short 1000 ms delay.
			if (duration < 0) {
				duration = Toast.LENGTH_SHORT;
			}
			showToast(ctx, text, duration);
		}
	}

	public static void show(Context ctx, int resId, int duration)
			throws NullPointerException {
		if (ctx == null)
			throw new NullPointerException("The ctx is null!");
		else {
			if (duration < 0) {
				duration = Toast.LENGTH_SHORT;
			}
			showToast(ctx, ctx.getResources().getString(resId), duration);
		}
	}

}
