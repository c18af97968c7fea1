package com.garralia.webview.o2o.custom;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralia.webview.R;

/**
 * Even gaps of space_10 around and between the cells of a GridLayoutManager grid. A cell spanning
 * the whole row gets the gap on both sides.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = params.getSpanIndex();
        int spanSize = params.getSpanSize();
        int spacing = view.getResources().getDimensionPixelSize(R.dimen.space_10);
        // Each cell of a row gives up the same width, so the cells stay equal. With 3 columns and
        // a 30 px gap: 30/10, 20/20 and 10/30 left/right.
        outRect.left = spacing - spanIndex * spacing / spanCount;
        outRect.right = (spanIndex + spanSize) * spacing / spanCount;
        outRect.top = spacing;
    }
}
