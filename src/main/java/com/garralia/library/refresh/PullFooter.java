package com.garralia.library.refresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-up footer of a BaseRefreshLayout. Pull distances arrive negative.
 */
public interface PullFooter {

    boolean isLoading();

    /**
     * Called when the layout drops this footer.
     */
    void detach();

    /**
     * The view shown below the content.
     */
    View getTargetView(ViewGroup parent);

    /**
     * Finger moves; refreshComplete is false while a refresh or load is still running.
     */
    void onPull(float pullDistance, boolean refreshComplete);

    void onFingerUp(float pullDistance);

    void pullLayout(IPull iPull);

    /**
     * The load has ended: slide back.
     */
    void finishPull(boolean showCompleteIcon);

    /**
     * As finishPull(boolean); success false means there is no more to load.
     */
    void finishPull(boolean showCompleteIcon, CharSequence text, boolean success);
}
