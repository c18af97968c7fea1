/*
 * Adds horizontal padding around each item of a grid RecyclerView, with the amount chosen by the
 * column the item falls in. Items under any other layout manager get only the superclass's default
 * offsets.
 */
package com.garralia.webview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralia.webview.R;

public class TypeItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public TypeItemDecoration() {
        // The default spacing is 8 pixels, since the value is written straight into the offset
        // rect.
        this(8);
    }

    public TypeItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.getSpanSizeLookup().getSpanSize(position);
            // The span index is the item's column within its row, starting at 0. With three
            // columns, the middle item gets index 1.
            int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
            if (spanIndex == 0) {
                outRect.left = space;
                outRect.right = space;
            } else if (spanIndex == 1) {
                // The middle column gets the extra dimension on both sides, and the cast truncates
                // its float pixel value. A span index of 3 or more gets no left or right offset.
                outRect.left = space + (int) view.getContext().getResources().getDimension(R.dimen.space_1);
                outRect.right = space + (int) view.getContext().getResources().getDimension(R.dimen.space_1);
            } else if (spanIndex == 2) {
                outRect.left = space;
                outRect.right = space;
            }
        }
    }
}
