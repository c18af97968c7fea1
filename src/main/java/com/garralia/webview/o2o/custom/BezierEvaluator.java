package com.garralia.webview.o2o.custom;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Points along a quadratic Bézier curve from the start value to the end value, bent towards the
 * control point.
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint;

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // B(t) = (1-t)^2 * P0 + 2t(1-t) * P1 + t^2 * P2
        PointF point = new PointF();
        point.x = (1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x;
        point.y = (1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controlPoint.y + t * t * endValue.y;
        return point;
    }
}
