package com.garralia.webview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garralia.webview.util.DensityUtil;

import java.util.List;

/**
 * Vertical picker: the items scroll past a middle row, with offset rows shown above and below it.
 * When a drag or fling stops, the wheel settles on the nearest item and reports it if it changed.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * selectedIndex is the item's index in the list given to setItems.
         */
        void onSelected(int selectedIndex, String item);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int OTHER_COLOR = Color.parseColor("#BBBBBB");

    private final LinearLayout column;
    private List<String> items;
    private int offset;
    private int itemHeight;
    private int selectedIndex;
    private int lastScrollY;
    private OnWheelViewListener listener;

    /**
     * Polls the scroll position until it stops, then settles on the nearest item.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            int index = Math.round((float) getScrollY() / itemHeight);
            smoothScrollTo(0, index * itemHeight);
            if (index != selectedIndex && index < items.size()) {
                selectedIndex = index;
                listener.onSelected(index, items.get(index));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    /**
     * Number of rows shown above and below the middle one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> items) {
        this.items = items;
        column.removeAllViews();
        for (int i = 0; i < offset; i++) {
            column.addView(createRow(""));
        }
        for (String item : items) {
            column.addView(createRow(item));
        }
        for (int i = 0; i < offset; i++) {
            column.addView(createRow(""));
        }
        highlight();
    }

    /**
     * Scrolls to the item at position once the rows are laid out.
     */
    public void setSeletion(final int position) {
        selectedIndex = position;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = DensityUtil.dpToPx(getContext(), 10);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (column.getChildCount() > 0) {
            itemHeight = column.getChildAt(0).getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), itemHeight * (offset * 2 + 1));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            removeCallbacks(settle);
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Gives the row in the middle the dark colour and the others the light one.
     */
    private void highlight() {
        int middle = (itemHeight > 0 ? Math.round((float) getScrollY() / itemHeight) : 0) + offset;
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == middle ? SELECTED_COLOR : OTHER_COLOR);
        }
    }
}
