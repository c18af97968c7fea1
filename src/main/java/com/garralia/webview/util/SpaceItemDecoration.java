package com.garralia.webview.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space below every item. In a grid, cells narrower than the row also get left and right
 * offsets, so that the edges and the gaps between columns are all space wide.
 */
public class SpaceItemDecoration extends BottomSpacingDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        super(space);
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
            if (spanSize < spanCount) {
                int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
                outRect.left = space - spanIndex * space / spanCount;
                outRect.right = (spanIndex + spanSize) * space / spanCount;
            }
        }
    }
}
