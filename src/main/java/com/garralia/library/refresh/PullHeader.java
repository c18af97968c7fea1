package com.garralia.library.refresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-down header of a BaseRefreshLayout. It gets the pull distances and decides through IPull
 * whether to spring back or hold and refresh.
 */
public interface PullHeader {

    boolean isRefreshing();

    void refreshImmediately();

    /**
     * Called when the layout drops this header.
     */
    void detach();

    /**
     * The view shown above the content.
     */
    View getTargetView(ViewGroup parent);

    /**
     * Finger moves; refreshComplete is false while a refresh or load is still running.
     */
    void onPull(float pullDistance, boolean refreshComplete);

    void onFingerUp(float pullDistance);

    void pullLayout(IPull iPull);

    /**
     * The refresh has ended: slide back.
     */
    void finishPull(boolean success);

    void finishPull(boolean success, CharSequence text, boolean isNoMore);

    void autoRefresh();
}
