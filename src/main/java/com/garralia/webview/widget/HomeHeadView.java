/*
 * Pull-down refresh header for a pull layout. Releasing beyond the header's height parks it at
 * that height, starts an animated image and asks the layout to refresh, while a shorter pull just
 * springs back. finishPull slides the header away and clears the refreshing flag once the slide
 * ends. The host must attach the layout with pullLayout and obtain the view through getTargetView
 * before any drag.
 */
package com.garralia.webview.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garralia.library.refresh.AnimationCallback;
import com.garralia.library.refresh.IPull;
import com.garralia.library.refresh.PullHeader;
import com.garralia.webview.R;

public class HomeHeadView implements PullHeader {

    private IPull iPull;

    private View view;

    private ImageView ivRefresh;

    private int height;

    private boolean isRefreshing;

    /**
     * True from release until the park animation ends; onPull ignores input during that window.
     */
    private boolean isReleased;

    public HomeHeadView() {
        isRefreshing = false;
        isReleased = false;
    }

    @Override
    public boolean isRefreshing() {

        return isRefreshing;
    }

    @Override
    public void refreshImmediately() {

    }

    @Override
    public void detach() {

    }

    @Override
    public View getTargetView(ViewGroup parent) {

        if (view == null) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_home, parent, false);

            ivRefresh = view.findViewById(R.id.ivRefresh);
        }

        return view;
    }

    @Override
    public void onPull(float pullDistance, boolean refreshComplete) {

        if (!refreshComplete || isReleased) {

            return;
        }

        // Measured lazily, since the height is 0 until the header has been laid out.
        if (height <= 0) {
            height = view.getMeasuredHeight();
        }

        if (!isRefreshing) {

        }
    }

    @Override
    public void onFingerUp(float pullDistance) {

        if (height <= 0) {
            height = view.getMeasuredHeight();
        }

        // Example: with a 120 pixel header, releasing at 100 springs back, while releasing at 150
        // starts a refresh.
        if (pullDistance <= height) {
            iPull.animToStartPosition(null);
        } else {

            isRefreshing = true;
            isReleased = true;

            iPull.animToRightPosition(height, new AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    ivRefresh.setImageResource(R.drawable.tree);
                    // The animation starts only if the drawable set from the tree resource is an
                    // AnimationDrawable.
                    if (ivRefresh.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) ivRefresh.getDrawable()).start();
                    }
                    isReleased = false;
                    iPull.pullDownCallback();
                }
            });
        }
    }

    @Override
    public void pullLayout(IPull iPull) {

        this.iPull = iPull;
    }

    @Override
    public void finishPull(boolean success) {
        iPull.animToStartPosition(new AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                // The flag clears only when the slide finishes, so isRefreshing stays true during
                // the slide.
                isRefreshing = false;
            }
        });
    }

    @Override
    public void finishPull(boolean success, CharSequence text, boolean isNoMore) {
        finishPull(success);
    }

    @Override
    public void autoRefresh() {

    }
}
