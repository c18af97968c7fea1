/*
 * Load-more footer for a pull layout that swaps its image as the user drags up. On release past
 * its height it parks and asks the layout to load more; otherwise it slides back. The host must
 * call pullLayout and getTargetView before any drag, since iPull and view are used unchecked. A
 * no-more flag blocks further loads and selects the end image.
 */
package com.garralia.webview.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garralia.library.refresh.AnimationCallback;
import com.garralia.library.refresh.IPull;
import com.garralia.library.refresh.PullFooter;
import com.garralia.webview.R;

public class FooterView implements PullFooter {

    private IPull iPull;

    private View view;

    private ImageView tvFooter;

    private boolean isLoading;

    private int height;

    /**
     * Flips as the drag crosses the footer height, so the image is set only once per crossing.
     */
    private boolean release = true;//释放了没有

    private boolean isNoMore = false;

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    @Override
    public boolean isLoading() {

        return isLoading;
    }

    @Override
    public void detach() {

    }

    @Override
    public View getTargetView(ViewGroup parent) {

        if (view == null) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
            tvFooter = view.findViewById(R.id.tvLoadMore);
            reset();
        }

        return view;
    }

    @Override
    public void onPull(float pullDistance, boolean refreshComplete) {

        if (!refreshComplete || isLoading || isNoMore) {

            return;
        }

        if (height <= 0) {
            height = view.getMeasuredHeight();
        }

        // Upward drags arrive negative; negating and truncating turns -120.7 into 120, so it can
        // be compared against the positive height.
        pullDistance = (int) -pullDistance;

        if (pullDistance <= height && release) {
            release = false;

            tvFooter.setImageResource(R.drawable.load_nore);
        } else if (pullDistance > height && !release) {
            release = true;

            tvFooter.setImageResource(R.drawable.load_nore);
        }
    }

    @Override
    public void onFingerUp(float pullDistance) {

        if (height <= 0) {
            height = view.getMeasuredHeight();
        }

        pullDistance = (int) -pullDistance;

        // Example: with height 100, pullDistance -150 gives 150, which is past the footer, so
        // loading starts; -80 gives 80 and the footer slides back.
        if (pullDistance > height && !isNoMore) {

            isLoading = true;

            iPull.animToRightPosition(-height, new AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    tvFooter.setImageResource(R.drawable.load_nore);
                    // The layout is told to load more only after the footer has settled into
                    // place.
                    iPull.pullUpCallback();
                }
            });
        } else {

            iPull.animToStartPosition(new AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    reset();
                }
            });
        }
    }

    @Override
    public void pullLayout(IPull iPull) {

        this.iPull = iPull;
    }

    @Override
    public void finishPull(boolean refreshComplete) {
        // Waits one second before sliding the footer away, so the result stays visible briefly;
        // reset runs as the slide starts.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                iPull.animToStartPosition(new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {
                        reset();
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void finishPull(boolean showCompleteIcon, CharSequence text, boolean success) {

        // A failed finish is treated as no more data, which reset then shows with the end image.
        isNoMore = !success;
        finishPull(showCompleteIcon);
    }

    private void reset() {
        isLoading = false;
        if (isNoMore) {
            tvFooter.setImageResource(R.drawable.no_more);
        } else {
            tvFooter.setImageResource(R.drawable.load_nore);
        }
    }

}
