/*
 * Clips the ImageView's drawing to a rounded rectangle whose path is rebuilt on each size change.
 */
package com.garralia.webview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garralia.webview.util.DensityUtil;

/**
 * ImageView drawn with rounded corners (5dp).
 */
public class ShapeImageView extends ImageView {

    private final Path clip = new Path();
    private final float radius;

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtil.dpToPx(context, 5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // The path covers the whole view, padding included, so the corners are rounded at the
        // view's outer edges.
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // save and restore confine the clip to this draw, so later drawing on the canvas is not
        // clipped.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
