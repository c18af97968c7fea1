package com.garralia.webview.util;

import android.content.Context;

import com.garralia.library.utils.ToastUtils;

/**
 * Toasts without a Context at hand, through the application context given at start.
 */
public class ToastUtil {

    private static Context context;

    /**
     * Called by the application at start.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void showToast(String message) {
        ToastUtils.show(context, message, ToastUtils.LENGTH_SHORT);
    }
}
