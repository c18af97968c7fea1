package com.garralia.library.picture;

import android.content.Context;
import android.util.AttributeSet;

import com.garralia.library.widget.ZoomImageView;

/**
 * Zoomable image of the picture preview screen; pinch and move as in ZoomImageView.
 */
public class TouchImageView extends ZoomImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
