/*
 * Draws count dots with a fixed radius and gap in one horizontal row, centred in whatever size the
 * view is given. setIndicatorCount requests a new measure because the row width depends on count,
 * while setCurrentIndicator only redraws.
 */
package com.garralia.webview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garralia.webview.util.DensityUtil;

/**
 * A row of page dots, the current one dark; centred in the view.
 */
public class IndicatorView extends View {

    private static final int CURRENT_COLOR = Color.parseColor("#666666");
    private static final int OTHER_COLOR = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int gap;
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtil.dpToPx(context, 3);
        gap = DensityUtil.dpToPx(context, 8);
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = rowWidth() + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the centre of the first dot: the row's left edge plus one radius. Example: width
        // 100, radius 6, gap 16 and count 3 give a row of 3*12+2*16 = 68, so x starts at 16+6 =
        // 22.
        float x = (getWidth() - rowWidth()) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A current value outside 0 to count-1 leaves every dot light.
            paint.setColor(i == current ? CURRENT_COLOR : OTHER_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }

    private int rowWidth() {
        // The max keeps a count of 0 from subtracting a gap, so the row width is 0.
        return count * radius * 2 + Math.max(0, count - 1) * gap;
    }
}
