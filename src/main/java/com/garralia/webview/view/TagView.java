/*
 * Shows one Tag as a centred 13sp TextView with fixed padding, taking the tag's title and
 * background only in the constructor.
 */
package com.garralia.webview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.garralia.webview.util.DensityUtil;

/**
 * The view of one {@link Tag} in a {@link SingleTagView}.
 */
public class TagView extends TextView {

    /**
     * Package-private so SingleTagView can read and update the tag behind a tapped view; later
     * changes to the tag do not restyle this view by themselves.
     */
    final Tag tag;

    TagView(Context context, Tag tag) {
        super(context);
        this.tag = tag;
        int horizontal = DensityUtil.dpToPx(context, 12);
        int vertical = DensityUtil.dpToPx(context, 6);
        setPadding(horizontal, vertical, horizontal, vertical);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setText(tag.getTitle());
        setBackgroundResource(tag.getBackgroundResId());
    }
}
