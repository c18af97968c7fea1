/*
 * Holds two page views, each measured to this layout's full size and stacked one below the other,
 * and switches between them by scrolling itself rather than moving the children. Both touch
 * callbacks feed onDrag, which takes over a vertical move past the touch slop only when it leads
 * away from the current page and that page is at its edge. On release, the drag offset decides
 * currentPage, and a Scroller animates there, advanced each frame in computeScroll. setSnapPages
 * must come before any touch, since onDrag reads both page helpers.
 */
package com.garralia.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each as high as this layout. Dragging up at the bottom of the
 * upper page brings the lower page in; dragging down at the top of the lower page goes back. A
 * drag past a fifth of the height switches page, a shorter one springs back.
 */
public class McoySnapPageLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private DetailPagerHelper topPage;
    private ContentPageHolder bottomPage;
    private int currentPage;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastY;

    public McoySnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSnapPages(DetailPagerHelper topPage, ContentPageHolder bottomPage) {
        this.topPage = topPage;
        this.bottomPage = bottomPage;
        removeAllViews();
        addView(topPage.getRootView());
        addView(bottomPage.getRootView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits i heights down, so scrollY 0 shows the upper page and scrollY equal to
            // the height shows the lower one.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Snapping to currentPage only when idle keeps a relayout from cutting off a running
        // animation or a finger drag.
        if (scroller.isFinished() && !dragging) {
            scrollTo(0, currentPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a drag starts takes the rest of the gesture away from the child
        // page.
        return onDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onDrag(ev);
        // Always consuming the event keeps the rest of the gesture coming here even when no child
        // took the down event.
        return true;
    }

    /**
     * Follows a gesture; returns whether it has become a page drag.
     */
    private boolean onDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // Example: on page 0, a finger moving up gives a negative dy, and it becomes a
                    // page drag only if the upper page can scroll no further down.
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                            && (currentPage == 0 ? dy < 0 && topPage.isAtBottom() : dy > 0 && bottomPage.isAtTop())) {
                        dragging = true;
                        lastY = ev.getY();
                        scroller.abortAnimation();
                    }
                } else {
                    // The content follows the finger: moving up 30 px raises scrollY by 30, and
                    // the clamp keeps scrollY between the two pages.
                    int scrollY = getScrollY() + (int) (lastY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(getHeight(), scrollY)));
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int offset = getScrollY() - currentPage * getHeight();
                    // With a height of 1000, a release 250 px from the current page passes the 200
                    // px threshold and switches pages, while 150 px springs back.
                    if (Math.abs(offset) > getHeight() / 5) {
                        // A positive offset means the view was pulled toward the lower page.
                        currentPage = offset > 0 ? 1 : 0;
                    }
                    scroller.startScroll(0, getScrollY(), 0, currentPage * getHeight() - getScrollY());
                    invalidate();
                }
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            // Asks for another frame so computeScroll runs again until the Scroller reports it has
            // finished.
            postInvalidate();
        }
    }
}
