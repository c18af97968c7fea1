package com.garralia.library.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh layout around one content child (the view given in XML). The header sits above
 * the content and the footer below it, both out of sight; a pull moves all three by the same
 * offset, and the header or footer decides through IPull where the content goes when the finger
 * lifts.
 */
public class BaseRefreshLayout extends ViewGroup implements IPull {

    /**
     * Finger travel is halved, e.g. a 200 px drag pulls the content 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private static final int ANIM_DURATION = 300;

    private PullHeader header;
    private PullFooter footer;
    private View headerView;
    private View footerView;
    private OnPullListener onPullListener;

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    /**
     * Current offset of the content: positive shows the header, negative the footer.
     */
    private float offset;
    private ValueAnimator animator;

    public BaseRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    /**
     * Replaces the header; the old one is detached and its view removed.
     */
    public void setRefreshView(PullHeader header) {
        if (this.header != null) {
            this.header.detach();
        }
        this.header = header;
        headerView = swapView(headerView, header.getTargetView(this));
        header.pullLayout(this);
    }

    /**
     * Replaces the footer; the old one is detached and its view removed.
     */
    public void setLoadMoreView(PullFooter footer) {
        if (this.footer != null) {
            this.footer.detach();
        }
        this.footer = footer;
        footerView = swapView(footerView, footer.getTargetView(this));
        footer.pullLayout(this);
    }

    private View swapView(View oldView, View view) {
        if (oldView != null) {
            removeView(oldView);
        }
        addView(view);
        return view;
    }

    /**
     * Ends a running refresh and a running load; for the footer, success false means there is no
     * more to load.
     */
    public void finishPull(boolean showCompleteIcon, CharSequence text, boolean success) {
        if (header != null && header.isRefreshing()) {
            header.finishPull(success, text, !success);
        }
        if (footer != null && footer.isLoading()) {
            footer.finishPull(showCompleteIcon, text, success);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View contentView = getContentView();
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (contentView != null) {
            contentView.measure(childWidth, MeasureSpec.makeMeasureSpec(
                    height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(childWidth, getChildMeasureSpec(unspecified, 0, headerView.getLayoutParams().height));
        }
        if (footerView != null) {
            footerView.measure(childWidth, getChildMeasureSpec(unspecified, 0, footerView.getLayoutParams().height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        View contentView = getContentView();
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same steps as onTouchEvent, until a pull starts and the events come there.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            onTouchEvent(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    float distance = (ev.getY() - downY) * DRAG_RATE;
                    // A pull stays on its own side: a header pull never goes below 0.
                    distance = pullingDown ? Math.max(distance, 0) : Math.min(distance, 0);
                    setOffset(distance);
                    if (pullingDown) {
                        header.onPull(distance, !isBusy());
                    } else {
                        footer.onPull(distance, !isBusy());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pullingDown) {
                        header.onFingerUp(offset);
                    } else {
                        footer.onFingerUp(offset);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop towards a side that has a view
     * and where the content cannot scroll any further. No pull starts while a refresh or load
     * runs or the content is moving.
     */
    private boolean startDrag(float y) {
        if (dragging) {
            return true;
        }
        View contentView = getContentView();
        if (contentView == null || isBusy() || (animator != null && animator.isRunning())) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && header != null && !canScroll(contentView, -1)) {
            pullingDown = true;
        } else if (dy < -touchSlop && footer != null && !canScroll(contentView, 1)) {
            pullingDown = false;
        } else {
            return false;
        }
        dragging = true;
        downY = y;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * The child that is neither header nor footer (they may be added before the XML child).
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean isBusy() {
        return (header != null && header.isRefreshing()) || (footer != null && footer.isLoading());
    }

    /**
     * The content may wrap its list in other views, so any visible descendant that can still
     * scroll that way counts.
     */
    private boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setOffset(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    public void animToRightPosition(float distance, AnimationCallback callback) {
        animTo(distance, callback);
    }

    @Override
    public void animToStartPosition(AnimationCallback callback) {
        animTo(0, callback);
    }

    /**
     * A move still running is cancelled first; its callback still gets onAnimationEnd.
     */
    private void animTo(float target, final AnimationCallback callback) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (callback != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    callback.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.onAnimationEnd();
                }
            });
        }
        animator.start();
    }

    @Override
    public void pullUpCallback() {
        if (onPullListener != null) {
            onPullListener.onLoadMore();
        }
    }

    @Override
    public void pullDownCallback() {
        if (onPullListener != null) {
            onPullListener.onRefresh();
        }
    }

    public interface OnPullListener {

        /**
         * The header was pulled far enough and let go.
         */
        void onRefresh();

        /**
         * The footer was pulled far enough and let go.
         */
        void onLoadMore();
    }
}
