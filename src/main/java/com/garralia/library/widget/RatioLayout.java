/*
 * A frame layout that derives one dimension from the other through ratio, read as width divided by
 * height. When exactly one side is measured EXACTLY, the other side is forced to an exact size
 * computed from it before normal frame measuring runs. A ratio of 0, the default, leaves measuring
 * unchanged, as do both sides exact or neither.
 */
package com.garralia.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garralia.library.R;

/**
 * 比例布局,只需要设定一个宽度或高度,View的大小将按照指定的比例伸缩
 */
public class RatioLayout extends FrameLayout {
    /**
     * Width over height, set from the ration attribute or from setRatio.
     */
    private float ratio = 0f;

    public RatioLayout(Context context) {
        super(context);
        loadAttributes(null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null && getContext() != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RatioLayout);
            if (array != null) {
                ratio = array.getFloat(R.styleable.RatioLayout_ration, 0f);
                array.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width fixed: height = width / ratio, rounded, so 300px at 1.5 gives 200.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            //wrap_content
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((width / ratio) + 0.5f), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY & ratio != 0) {
            // Height fixed: width = height * ratio, rounded, so 200px at 1.5 gives 300.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((height * ratio) + 0.5f), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The new ratio is used at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
