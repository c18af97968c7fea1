/*
 * Supplies a custom header and footer to the base list class and redraws them as that class
 * reports states. The header is a single image whose drawable is swapped frame by frame according
 * to how far the header has moved. The footer is a text label with an optional leading icon. Each
 * view is inflated once, on first request, and its child view is cached in a field. The state
 * setters use those fields, so they rely on the matching getter having run first.
 */
package com.garralia.webview.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.library.widget.BaseRecyclerView;
import com.garralia.webview.R;

public class UP72RecyclerView extends BaseRecyclerView {
    /**
     * These are built lazily and then reused, so repeated getter calls return the same instance.
     */
    private View refreshView, loadMoreView;
    private ImageView ivRefresh;
    private TextView tvLoadMore;

    public UP72RecyclerView(Context context) {
        super(context);
    }

    public UP72RecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UP72RecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected View getRefreshView() {
        if (refreshView == null) {
            // With a null root, the layout's root attributes are not turned into layout params
            // here, and attaching the view is left to the caller.
            refreshView = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_home, null, false);
            ivRefresh = (ImageView) refreshView.findViewById(R.id.ivRefresh);
        }

        return refreshView;
    }

    @Override
    protected void setRefreshState(int refreshState, int headerMovePercent) {
        switch (refreshState) {
            // Pulling: frame chosen by pull progress
            case 0:
                // There are fifteen frames in bands of 7 points. For example, 30 falls in [28, 35)
                // and shows ic_refresh5, and 98 or more shows ic_refresh15.
                if (headerMovePercent < 7) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh1);
                } else if (headerMovePercent < 14) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh2);
                } else if (headerMovePercent < 21) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh3);
                } else if (headerMovePercent < 28) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh4);
                } else if (headerMovePercent < 35) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh5);
                } else if (headerMovePercent < 42) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh6);
                } else if (headerMovePercent < 49) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh7);
                } else if (headerMovePercent < 56) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh8);
                } else if (headerMovePercent < 63) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh9);
                } else if (headerMovePercent < 70) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh10);
                } else if (headerMovePercent < 77) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh11);
                } else if (headerMovePercent < 84) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh12);
                } else if (headerMovePercent < 91) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh13);
                } else if (headerMovePercent < 98) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh14);
                } else {
                    ivRefresh.setImageResource(R.drawable.ic_refresh15);
                }
                break;

            // Refreshing: animated indicator
            case 2:
                ivRefresh.setImageResource(R.drawable.ic_refreshing);
                // start is called only when the resource yields a frame animation; any other
                // drawable is simply shown still.
                if (ivRefresh.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivRefresh.getDrawable()).start();
                }
                break;

            // Returning: frames played by remaining progress
            case 3:
                // Progress is inverted so the frames advance as the header goes back. For example,
                // headerMovePercent 90 gives 10, which lands in [6, 12) and shows ic_refresh33.
                int new_position = 100 - headerMovePercent;

                // There are fifteen frames in bands of 6 points. From 84 on, meaning
                // headerMovePercent 16 or less, the last frame ic_refresh46 stays.
                if (new_position < 6) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh32);
                } else if (new_position < 12) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh33);
                } else if (new_position < 18) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh34);
                } else if (new_position < 24) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh35);
                } else if (new_position < 30) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh36);
                } else if (new_position < 36) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh37);
                } else if (new_position < 42) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh38);
                } else if (new_position < 48) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh39);
                } else if (new_position < 54) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh40);
                } else if (new_position < 60) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh41);
                } else if (new_position < 66) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh42);
                } else if (new_position < 72) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh43);
                } else if (new_position < 78) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh44);
                } else if (new_position < 84) {
                    ivRefresh.setImageResource(R.drawable.ic_refresh45);
                } else {
                    ivRefresh.setImageResource(R.drawable.ic_refresh46);
                }
                break;
        }
    }

    @NonNull
    @Override
    protected View getLoadMoreView() {
        if (loadMoreView == null) {
            // This follows the header's lazy pattern: inflate once without a parent and keep the
            // label for setLoadMoreState.
            loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_more, null, false);
            tvLoadMore = (TextView) loadMoreView.findViewById(R.id.tvLoadMore);
        }

        return loadMoreView;
    }

    @Override
    protected void setLoadMoreState(int loadMoreState) {
        switch (loadMoreState) {
            case 0:
                // The loading icon is placed left of the label at its intrinsic size.
                tvLoadMore.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_loading), null, null, null);
                tvLoadMore.setText(R.string.load_more);
                break;

            case 1:
                tvLoadMore.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_loading), null, null, null);
                tvLoadMore.setText(R.string.load_more);
                break;

            // Nothing more to load
            case 2:
                // Passing nulls removes any compound icon set by an earlier state.
                tvLoadMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvLoadMore.setText(R.string.load_no_more);
                break;
        }
    }
}
