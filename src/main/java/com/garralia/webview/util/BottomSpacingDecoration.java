/*
 * Gives every RecyclerView item the same bottom gap, in pixels, and no other offset.
 */
package com.garralia.webview.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Set after super, which zeroes outRect, so the last item also gets the gap.
        outRect.bottom = bottomSpacing;
    }
}
