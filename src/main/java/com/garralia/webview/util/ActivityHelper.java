package com.garralia.webview.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garralia.webview.view.ScreenUtils;

/**
 * Window styling that activities apply before super.onCreate.
 */
public class ActivityHelper {

    /**
     * From API 19 makes the status bar translucent and puts a spacer one status bar high as the
     * first child of android.R.id.content. WelcomeActivity.getLayoutId removes that spacer again;
     * AppCompat's setContentView(int) empties the content frame, so elsewhere it is dropped there.
     */
    public static void setup(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(new View(activity), 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(activity)));
        }
    }
}
