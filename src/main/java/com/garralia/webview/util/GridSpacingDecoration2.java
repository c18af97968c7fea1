/*
 * Sets per-cell offsets in a GridLayoutManager grid from each item's span size and its spanIndex
 * within the row. Outer row edges take the spacing field, and inner edges take half of it or a
 * resource dimension depending on span size. Position 0, full-row items and non-grid layouts keep
 * the zero offsets left by super.
 */
package com.garralia.webview.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralia.webview.R;

public class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Raw pixels, and the no-arg constructor passes 8.
     */
    private int spacing;

    public GridSpacingDecoration2() {
        this(8);
    }

    public GridSpacingDecoration2(int spacing) {
        this.spacing = spacing;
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
        //第一个之外的格子才设置间距
        if (position > 0 && parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();

            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);

            int UP_DOWN_Space = view.getContext().getResources().getDimensionPixelSize(R.dimen.space_10);
            int LEFT_RIGHT_Space = view.getContext().getResources().getDimensionPixelSize(R.dimen.space_5);

            if (spanSize >= spanCount) {
                //横跨整行
            } else {
                // With spacing 8, spanCount 8 and spanSize 4, spanIndex 0 gets left 8 and right 4,
                // while spanIndex 4 meets 4 + 4 >= 8 and gets left 4 and right 8, so the gap
                // between the two cells is 8.
                if (spanSize > 3) {
                    if (spanIndex == 0) {
                        //一行开头
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                    } else if (spanIndex + spanSize >= spanCount) {
                        //行尾
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                    } else {
                        //中间
                        outRect.left = spacing / 2;
                        outRect.right = spacing / 2;
                    }
                } else if (spanSize == 3) {

                    // Any spanIndex other than 0 is treated as a row end, which matches rows of
                    // two cells, for example spanCount 6 with indexes 0 and 3, and inner edges use
                    // half of space_10.
                    outRect.top = UP_DOWN_Space;
                    if (spanIndex == 0) {
                        outRect.left = spacing;
                        outRect.right = UP_DOWN_Space / 2;
                    } else {
                        outRect.left = UP_DOWN_Space / 2;
                        outRect.right = spacing;
                    }
                } else {
                    // With spanCount 6 and spanSize 2, index 0 is a start, 4 is an end because 4 +
                    // 2 >= 6, and 2 is a middle with space_5 on both sides.
                    if (spanIndex == 0) {
                        //一行开头
                        outRect.left = spacing;
                        outRect.right = LEFT_RIGHT_Space;
                    } else if (spanIndex + spanSize >= spanCount) {
                        //行尾
                        outRect.left = LEFT_RIGHT_Space;
                        outRect.right = spacing;
                    } else {
                        //中间
                        outRect.left = LEFT_RIGHT_Space;
                        outRect.right = LEFT_RIGHT_Space;
                    }
                }
            }
        }
    }


}
