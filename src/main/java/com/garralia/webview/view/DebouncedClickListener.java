package com.garralia.webview.view;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * Static, so the 800 ms window is shared by every instance: a tap on one view affects all
     * other listeners.
     */
    public static long lastClickTime;

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            onDebouncedClick(v);
        }
    }

    // true when more than 800 ms have passed since the previous call; updates the stored time
    public boolean isRapidClick() {
        boolean isAllow = System.currentTimeMillis() - lastClickTime > 800;
        // The time is stored on every call, whatever the result, so each tap restarts the 800 ms
        // window.
        lastClickTime = System.currentTimeMillis();
        return isAllow;
    }

    public abstract void onDebouncedClick(View v);
}
