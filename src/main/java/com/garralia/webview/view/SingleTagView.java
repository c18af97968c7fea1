package com.garralia.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garralia.webview.R;
import com.garralia.webview.util.DensityUtil;

import java.util.List;

/**
 * Tags laid out in rows that wrap, 10dp apart. A tap checks the tag, except an out-of-stock one
 * (background tag_bg_no); in single mode it also unchecks the other checked tags and gives them the
 * plain background (tag_bg). The listener sets the tapped tag's look.
 */
public class SingleTagView extends ViewGroup {

    public interface OnTagClickListener {
        /**
         * deleteFlag is always false: tags here cannot be deleted.
         */
        void onTagClick(TagView tagView, Tag tag, boolean deleteFlag);
    }

    private final int spacing;
    private boolean isSingle;
    private OnTagClickListener listener;

    public SingleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DensityUtil.dpToPx(context, 10);
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<Tag> tags) {
        removeAllViews();
        addTags(tags);
    }

    public void addTags(List<Tag> tags) {
        for (Tag tag : tags) {
            final TagView tagView = new TagView(getContext(), tag);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(tagView);
                }
            });
            addView(tagView);
        }
    }

    private void onTagClicked(TagView tagView) {
        if (tagView.tag.getBackgroundResId() != R.drawable.tag_bg_no) {
            if (isSingle) {
                for (int i = 0; i < getChildCount(); i++) {
                    TagView other = (TagView) getChildAt(i);
                    if (other != tagView && other.tag.isChecked()) {
                        other.tag.setChecked(false);
                        other.tag.setBackgroundResId(R.drawable.tag_bg);
                        other.setBackgroundResource(R.drawable.tag_bg);
                    }
                }
            }
            tagView.tag.setChecked(true);
        }
        listener.onTagClick(tagView, tagView.tag, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = placeChildren(width, false) + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l, true);
    }

    /**
     * Walks the children row by row within width, laying them out if layout is set; returns the
     * bottom of the last row.
     */
    private int placeChildren(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight;
    }
}
