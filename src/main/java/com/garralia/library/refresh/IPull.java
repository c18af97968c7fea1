package com.garralia.library.refresh;

/**
 * What a header or footer may ask of the layout it sits in. Distances are the content's offset:
 * positive pulls down (header shows), negative pulls up (footer shows).
 */
public interface IPull {

    /**
     * Moves the content to the given offset, e.g. the header's height to hold it open.
     */
    void animToRightPosition(float distance, AnimationCallback callback);

    /**
     * Moves the content back to offset 0; callback may be null.
     */
    void animToStartPosition(AnimationCallback callback);

    /**
     * The footer asks for more data (OnPullListener.onLoadMore).
     */
    void pullUpCallback();

    /**
     * The header asks for a refresh (OnPullListener.onRefresh).
     */
    void pullDownCallback();
}
