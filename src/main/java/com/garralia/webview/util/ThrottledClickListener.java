package com.garralia.webview.util;

import android.view.View;

import com.garralia.webview.view.DebouncedClickListener;

/**
 * Click listener that drops a click coming within 800 ms of the previous click on any
 * DebouncedClickListener.
 */
public abstract class ThrottledClickListener extends DebouncedClickListener {

    @Override
    public void onDebouncedClick(View v) {
        onThrottledClick(v);
    }

    protected abstract void onThrottledClick(View v);
}
