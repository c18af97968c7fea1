/*
 * Inflates every adapter view once, side by side, into a single LinearLayout inside a horizontal
 * scroller, with no view recycling.
 */
package com.garralia.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows an adapter's views side by side in a horizontally scrolling row.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Clears the previous adapter's views, so setting an adapter again replaces the row
        // instead of adding to it.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so each position gets a fresh view.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
