/*
 * Stand-in for com.zhy.view.flowlayout.TagFlowLayout (flowlayout library): written from the app's
 * callers, not taken from the library.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

/**
 * A FlowLayout filled from a TagAdapter that keeps the number of selected tags within
 * {@link #setMaxSelectCount}. A checkable tag (e.g. a CheckBox) checks itself when tapped; a tag
 * that is neither checkable nor clickable is selected (View.setSelected) by a tap. Clickable
 * tags that are not checkable handle their own taps and are left alone.
 */
public class TagFlowLayout extends FlowLayout {

    private int maxSelectCount = -1;
    private View tappedChild;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces all tags with one view per adapter item. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }

    /**
     * At most this many tags are selected; with 1, choosing a tag clears the one chosen before.
     * -1 (the default) means no limit.
     */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            tappedChild = findChildAt(ev.getX(), ev.getY());
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP && tappedChild != null) {
            final View child = tappedChild;
            tappedChild = null;
            if (child == findChildAt(ev.getX(), ev.getY())) {
                // Posted so it runs after the tag's own click, which View also posts.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onTagTapped(child);
                    }
                });
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            tappedChild = null;
        }
        // Keep receiving the gesture when the touched tag does not take it itself.
        return handled || (action == MotionEvent.ACTION_DOWN && tappedChild != null);
    }

    private void onTagTapped(View child) {
        if (child.getParent() != this) {
            return; // the tap built the tags again
        }
        if (child instanceof Checkable) {
            if (!((Checkable) child).isChecked()) {
                return;
            }
            if (maxSelectCount == 1) {
                for (int i = 0; i < getChildCount(); i++) {
                    View other = getChildAt(i);
                    if (other != child && other instanceof Checkable) {
                        ((Checkable) other).setChecked(false);
                    }
                }
            } else if (maxSelectCount > 0 && countSelected() > maxSelectCount) {
                ((Checkable) child).setChecked(false);
            }
        } else if (!child.isClickable()) {
            if (child.isSelected()) {
                child.setSelected(false);
            } else if (maxSelectCount == 1) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(false);
                }
                child.setSelected(true);
            } else if (maxSelectCount < 0 || countSelected() < maxSelectCount) {
                child.setSelected(true);
            }
        }
    }

    private int countSelected() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable ? ((Checkable) child).isChecked() : child.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private View findChildAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
