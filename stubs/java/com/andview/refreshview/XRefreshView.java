/*
 * Stand-in for com.andview.refreshview.XRefreshView (XRefreshView library): a small pull-to-refresh
 * container written from the app's callers, not taken from the library.
 */
package com.andview.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Holds one content view (its child from the layout) and a header view set with
 * {@link #setCustomHeaderView}. Pulling down while the content is scrolled to its top drags the
 * header into sight; letting go past the header's height starts a refresh and calls the listener,
 * and {@link #stopRefresh()} hides the header again. Without a header view nothing can be pulled.
 * Loading more is left to the list itself: onLoadMore is never called.
 */
public class XRefreshView extends FrameLayout {

    /**
     * Told about pulls and refreshes. onRefresh() and then onRefresh(true) are called when a pull
     * starts a refresh.
     */
    public interface XRefreshViewListener {

        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /** The finger let go; fraction is the pull distance divided by the header height. */
        void onRelease(float fraction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /** The header moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private final int touchSlop;
    private View headerView;
    private IHeaderCallBack headerCallBack;
    private XRefreshViewListener listener;
    private boolean pinnedContent;
    private int pinnedTime;
    private boolean moveForHorizontal;

    private float downX;
    private float downY;
    private float lastY;
    private float pulled;
    private boolean dragging;
    private boolean horizontalGesture;
    /** How far the header is pulled down, in pixels. */
    private int offset;
    private boolean ready;
    private boolean refreshing;
    private ValueAnimator animator;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Uses the given view, which must implement IHeaderCallBack, as the pull-down header. */
    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        headerCallBack = (IHeaderCallBack) header;
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerCallBack.show();
        headerCallBack.onStateNormal();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** When true the content stays put and the header slides down over it. */
    public void setPinnedContent(boolean pinned) {
        pinnedContent = pinned;
        requestLayout();
    }

    /** How long, in milliseconds, the header stays in sight after {@link #stopRefresh()}. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /**
     * When true a gesture that starts sideways is left to the children for its whole length and
     * never turns into a pull.
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** Ends a running refresh: the header reports the finish and goes back up. */
    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerCallBack.onStateFinish(true);
        headerCallBack.setRefreshTime(System.currentTimeMillis());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !dragging) {
                    animateTo(0);
                }
            }
        }, pinnedTime);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            headerView.offsetTopAndBottom(offset - headerView.getMeasuredHeight());
        }
        View content = getContentView();
        if (content != null && !pinnedContent) {
            content.offsetTopAndBottom(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                horizontalGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || dragging || horizontalGesture) {
                    break;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (moveForHorizontal && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontalGesture = true;
                } else if (dy > touchSlop && dy > Math.abs(dx) && !canContentScrollUp()) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch, so follow it in case it becomes a pull.
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && !canContentScrollUp()) {
                        startDrag(ev.getY());
                    }
                    return true;
                }
                pulled = Math.max(0f, pulled + (ev.getY() - lastY) * DRAG_RATE);
                lastY = ev.getY();
                moveTo((int) pulled);
                int height = headerCallBack.getHeaderHeight();
                boolean nowReady = height > 0 && offset >= height;
                if (nowReady != ready) {
                    ready = nowReady;
                    if (ready) {
                        headerCallBack.onStateReady();
                    } else {
                        headerCallBack.onStateNormal();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void startDrag(float y) {
        dragging = true;
        lastY = y;
        pulled = offset;
        if (animator != null) {
            animator.cancel();
        }
    }

    private void release() {
        int height = headerCallBack.getHeaderHeight();
        if (listener != null) {
            listener.onRelease(height == 0 ? 0f : (float) offset / height);
        }
        if (ready) {
            ready = false;
            refreshing = true;
            animateTo(height);
            headerCallBack.onStateRefreshing();
            if (listener != null) {
                listener.onRefresh();
                listener.onRefresh(true);
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(final int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target == 0 && !refreshing && headerCallBack != null) {
                    headerCallBack.onStateNormal();
                }
            }
        });
        animator.start();
    }

    /** Moves the header (and the content unless pinned) so the header is pulled down by value. */
    private void moveTo(int value) {
        int delta = value - offset;
        if (delta == 0) {
            return;
        }
        offset = value;
        headerView.offsetTopAndBottom(delta);
        View content = getContentView();
        if (content != null && !pinnedContent) {
            content.offsetTopAndBottom(delta);
        }
        invalidate();
        int height = headerCallBack.getHeaderHeight();
        double percent = height == 0 ? 0 : (double) offset / height;
        headerCallBack.onHeaderMove(percent, offset, delta);
        if (listener != null) {
            listener.onHeaderMove(percent, offset);
        }
    }

    private boolean canContentScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    /** The first child that is not the header. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }
}
