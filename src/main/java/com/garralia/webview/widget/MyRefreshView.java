/*
 * Stops the pull-to-refresh container from claiming a gesture once the finger has travelled
 * farther sideways than vertically. Otherwise, whether to intercept is left to the parent class.
 */
package com.garralia.webview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;

public class MyRefreshView extends XRefreshView {
    private float xDistance, yDistance, xLast, yLast;

    public MyRefreshView(Context context) {
        super(context);
    }

    public MyRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press resets both totals, so each gesture is judged only on its own
                // movement.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Absolute steps are summed, so back-and-forth motion still counts. For example, x
                // moves of +5 then −5 add 10, not 0.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Mostly horizontal gestures are left to the children
                if (xDistance > yDistance) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
